package cn.dordefen.my.model;

import java.util.List;

/**
 * The comment cards of the user (c/os/reading/getcommentcardlist), the data part of the reply.
 */
public class CommentCardListBean {

    private List<CardListBean> cardList;

    public List<CardListBean> getCardList() {
        return cardList;
    }

    /**
     * One card: its name and introduction.
     */
    public static class CardListBean {

        private String cs_name;
        private String intro;

        public String getCs_name() {
            return cs_name;
        }

        public String getIntro() {
            return intro;
        }
    }
}
