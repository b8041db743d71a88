package cn.dordefen.main.model;

/**
 * The daily ad dialog from c/os/getAdConfigure; uri is opened through YPRedirect.
 */
public class MainHomeDialogBean {

    private boolean is_show;
    private String desc;
    private String img_url;
    private String uri;

    public boolean is_show() {
        return is_show;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getUri() {
        return uri;
    }
}
