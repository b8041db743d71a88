/*
 * Plain data holder for a collection response: an outer bean wraps a list of ResourceListBean
 * entries. Each entry carries a category id, a numeric resource id, several text fields and an
 * untyped lyric value. Every field is read and written through a getter and setter with no checks.
 */
package cn.dordefen.free.models;

import java.util.List;

public class MyCollectionListBean {

    /**
     * Starts as null, so getResource_list returns null until the setter runs, and callers should
     * check before iterating.
     */
    private List<ResourceListBean> resource_list;

    public List<ResourceListBean> getResource_list() {
        return resource_list;
    }

    public void setResource_list(List<ResourceListBean> resource_list) {
        this.resource_list = resource_list;
    }

    /**
     * Static nested, so entries can be built without an outer instance.
     */
    public static class ResourceListBean {

        private String category_id;

        /**
         * Primitive int, so an entry whose id was never set reads as 0 rather than null, unlike
         * the String fields.
         */
        private int resource_id;
        private String radio_pic;
        private String radio_mp3;
        private String radio_desc;
        private String radio_en_desc;
        /**
         * Declared as Object, so callers must test the runtime type before using it.
         */
        private Object lyric;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public int getResource_id() {
            return resource_id;
        }

        public void setResource_id(int resource_id) {
            this.resource_id = resource_id;
        }

        public String getRadio_pic() {
            return radio_pic;
        }

        public void setRadio_pic(String radio_pic) {
            this.radio_pic = radio_pic;
        }

        public String getRadio_mp3() {
            return radio_mp3;
        }

        public void setRadio_mp3(String radio_mp3) {
            this.radio_mp3 = radio_mp3;
        }

        public String getRadio_desc() {
            return radio_desc;
        }

        public void setRadio_desc(String radio_desc) {
            this.radio_desc = radio_desc;
        }

        public String getRadio_en_desc() {
            return radio_en_desc;
        }

        public void setRadio_en_desc(String radio_en_desc) {
            this.radio_en_desc = radio_en_desc;
        }

        public Object getLyric() {
            return lyric;
        }

        public void setLyric(Object lyric) {
            this.lyric = lyric;
        }
    }
}
