/*
 * Read-only holder for a video unit list reply: a banner image url and the units shown under it,
 * each with an id, a title, an image url and two integer codes. No constructor or setter in this
 * code assigns the fields, so callers only read them through the getters.
 */
package cn.dordefen.main.model;

import java.util.List;

/**
 * Video course units from c/os/getVideoCourseUnitList, under a banner.
 */
public class MainHomeVideoListBean {

    private String banner_url;
    private List<UnitListBean> unit_list;

    public String getBanner_url() {
        return banner_url;
    }

    public List<UnitListBean> getUnit_list() {
        return unit_list;
    }

    /**
     * One unit. tag: 0 none, 1 free, 2 VIP; oper_status 2 needs membership.
     */
    public static class UnitListBean {

        private int id;
        private String title;
        private String img_url;
        private int tag;
        private int oper_status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getTag() {
            return tag;
        }

        public int getOper_status() {
            return oper_status;
        }
    }
}
