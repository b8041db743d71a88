/*
 * Each class writes its fields to the Parcel and reads them back in the same order through its
 * protected Parcel constructor, and its CREATOR calls that constructor. The outer bean nests
 * IntroBean and the ListBean list through their own CREATORs.
 */
package cn.dordefen.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The course map from c/os/appMain: an intro entry and the episodes (units) in order. Parcelable,
 * because JumpUtils hands it to the course map screen as an extra.
 */
public class EpisodeListBean implements Parcelable {

    private IntroBean intro;
    /**
     * Mutable: the course map inserts the intro at index 0.
     */
    private List<ListBean> list;

    public IntroBean getIntro() {
        return intro;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Reads exactly what writeToParcel writes, in that order. Reordering either side would shift
     * every later field.
     */
    protected EpisodeListBean(Parcel in) {
        intro = in.readParcelable(IntroBean.class.getClassLoader());
        // writeTypedList marks a null list, and createTypedArrayList returns null for it, so an
        // absent list stays null.
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name, so a null intro is written and read back as
        // null.
        dest.writeParcelable(intro, flags);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are set.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild the bean from an intent extra.
     */
    public static final Creator<EpisodeListBean> CREATOR = new Creator<EpisodeListBean>() {
        @Override
        public EpisodeListBean createFromParcel(Parcel in) {
            return new EpisodeListBean(in);
        }

        @Override
        public EpisodeListBean[] newArray(int size) {
            return new EpisodeListBean[size];
        }
    };

    /**
     * The introduction entry: picture, name, description and the intro page url.
     */
    public static class IntroBean implements Parcelable {

        private String episode_pic;
        private String episode_name;
        private String episode_desc;
        private String url;

        public String getEpisode_pic() {
            return episode_pic;
        }

        public String getEpisode_name() {
            return episode_name;
        }

        public String getEpisode_desc() {
            return episode_desc;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Reads four strings in the same order as writeToParcel; readString gives back null for a
         * null string.
         */
        protected IntroBean(Parcel in) {
            episode_pic = in.readString();
            episode_name = in.readString();
            episode_desc = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(episode_pic);
            dest.writeString(episode_name);
            dest.writeString(episode_desc);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * readParcelable finds this CREATOR from the class name that writeParcelable wrote.
         */
        public static final Creator<IntroBean> CREATOR = new Creator<IntroBean>() {
            @Override
            public IntroBean createFromParcel(Parcel in) {
                return new IntroBean(in);
            }

            @Override
            public IntroBean[] newArray(int size) {
                return new IntroBean[size];
            }
        };
    }

    /**
     * One episode. oper_status: 1 may study, 2 needs membership (show_msg), 3 show toast_msg.
     * tag: 0 none, 1 free, 2 VIP. last_cs_en_id: null when never opened, else the last lesson
     * studied (0-based).
     */
    public static class ListBean implements Parcelable {

        private int episode_id;
        private String episode_pic;
        private String episode_name;
        private String episode_desc;
        /**
         * Boxed so that null, never opened, stays apart from 0, the first lesson.
         */
        private Integer last_cs_en_id;
        private int oper_status;
        private int tag;
        private String show_msg;
        private String toast_msg;

        /**
         * A no-argument constructor beside the Parcel one, so an instance can be made empty and
         * filled through the setters.
         */
        public ListBean() {
        }

        public int getEpisode_id() {
            return episode_id;
        }

        public String getEpisode_pic() {
            return episode_pic;
        }

        public void setEpisode_pic(String episode_pic) {
            this.episode_pic = episode_pic;
        }

        public String getEpisode_name() {
            return episode_name;
        }

        public void setEpisode_name(String episode_name) {
            this.episode_name = episode_name;
        }

        public String getEpisode_desc() {
            return episode_desc;
        }

        public void setEpisode_desc(String episode_desc) {
            this.episode_desc = episode_desc;
        }

        public Integer getLast_cs_en_id() {
            return last_cs_en_id;
        }

        public int getOper_status() {
            return oper_status;
        }

        public int getTag() {
            return tag;
        }

        public String getShow_msg() {
            return show_msg;
        }

        public String getToast_msg() {
            return toast_msg;
        }

        /**
         * Reads nine fields in the order writeToParcel writes them. A new field must go at the
         * same place on both sides.
         */
        protected ListBean(Parcel in) {
            episode_id = in.readInt();
            episode_pic = in.readString();
            episode_name = in.readString();
            episode_desc = in.readString();
            // readValue returns the boxed value or null, matching writeValue below; readInt could
            // not carry a null.
            last_cs_en_id = (Integer) in.readValue(Integer.class.getClassLoader());
            oper_status = in.readInt();
            tag = in.readInt();
            show_msg = in.readString();
            toast_msg = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(episode_id);
            dest.writeString(episode_pic);
            dest.writeString(episode_name);
            dest.writeString(episode_desc);
            // writeValue tags the type, so both null and 0 survive the trip.
            dest.writeValue(last_cs_en_id);
            dest.writeInt(oper_status);
            dest.writeInt(tag);
            dest.writeString(show_msg);
            dest.writeString(toast_msg);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The outer bean's createTypedArrayList uses this to rebuild each episode.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
