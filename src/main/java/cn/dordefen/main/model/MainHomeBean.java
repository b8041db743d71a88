package cn.dordefen.main.model;

import java.util.List;

/**
 * Home data from GET c/os/appMain: the course grid and the course map.
 */
public class MainHomeBean {

    private CourseInfoBean course_info;
    private EpisodeListBean episode_list;

    public CourseInfoBean getCourse_info() {
        return course_info;
    }

    public EpisodeListBean getEpisode_list() {
        return episode_list;
    }

    /**
     * The home grid's courses.
     */
    public static class CourseInfoBean {

        private List<ListBeanXX> list;

        public List<ListBeanXX> getList() {
            return list;
        }

        /**
         * One grid cell; url is opened through YPRedirect.
         */
        public static class ListBeanXX {

            private String img;
            private String title;
            private String desc;
            private String url;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
