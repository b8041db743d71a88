package cn.dordefen.main;

/**
 * One row of the pull-to-refresh test list.
 */
public class RecordListBean {

    private String user_name;

    public String getUser_name() {
        return user_name;
    }
}
