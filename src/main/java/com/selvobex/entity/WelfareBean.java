/*
 * Holds the reply of the welfare page: the outer object wraps an EntityBean that groups a list of
 * ArticleBean rows, a list of MockExamBean rows, one TopArticleBean and the new-user welfare link.
 * Each nested class is a plain holder whose getters and setters store and return values with no
 * checks or conversion. Every field is a String, a list or a nested object, so unset fields are
 * null rather than empty.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the welfare page: articles, mock exams and the new-user welfare link.
 */
public class WelfareBean extends BaseEntity {

    /**
     * Null until set, so a reader must check it before asking for the articles or exams.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * The getter returns this same list, not a copy, so changes made through it show in the
         * bean; the field is null when never set, so check it before iterating.
         */
        private List<ArticleBean> article;
        private List<MockExamBean> mock_exam;
        private String new_user_welfare_url;
        /**
         * A single object rather than a list, null when never set.
         */
        private TopArticleBean top_article;

        public List<ArticleBean> getArticle() {
            return article;
        }

        public void setArticle(List<ArticleBean> article) {
            this.article = article;
        }

        public List<MockExamBean> getMock_exam() {
            return mock_exam;
        }

        public void setMock_exam(List<MockExamBean> mock_exam) {
            this.mock_exam = mock_exam;
        }

        public String getNew_user_welfare_url() {
            return new_user_welfare_url;
        }

        public void setNew_user_welfare_url(String new_user_welfare_url) {
            this.new_user_welfare_url = new_user_welfare_url;
        }

        public TopArticleBean getTop_article() {
            return top_article;
        }

        public void setTop_article(TopArticleBean top_article) {
            this.top_article = top_article;
        }

        /**
         * One article row; ctime is kept as a String with no date parsing, so its format is
         * whatever was stored.
         */
        public static class ArticleBean {

            private String url;
            private String title;
            private String subtitle;
            private String ctime;
            private String photo;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }

        /**
         * Counts such as participate_number and sign_up_num are Strings, so arithmetic needs a
         * parse, for example Integer.parseInt("120") + 1 gives 121; a null or non-numeric value
         * makes Integer.parseInt throw NumberFormatException.
         */
        public static class MockExamBean {

            private String exam_details_num;
            private String id;
            private String mock_name;
            private String mock_type_name;
            private String participate_number;
            private String sign_up_num;
            /**
             * Kept as text, so sorting exams by it is only correct if every value uses the same
             * fixed-width format, because String ordering compares character by character.
             */
            private String start_time;

            public String getExam_details_num() {
                return exam_details_num;
            }

            public void setExam_details_num(String exam_details_num) {
                this.exam_details_num = exam_details_num;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMock_name() {
                return mock_name;
            }

            public void setMock_name(String mock_name) {
                this.mock_name = mock_name;
            }

            public String getMock_type_name() {
                return mock_type_name;
            }

            public void setMock_type_name(String mock_type_name) {
                this.mock_type_name = mock_type_name;
            }

            public String getParticipate_number() {
                return participate_number;
            }

            public void setParticipate_number(String participate_number) {
                this.participate_number = participate_number;
            }

            public String getSign_up_num() {
                return sign_up_num;
            }

            public void setSign_up_num(String sign_up_num) {
                this.sign_up_num = sign_up_num;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }
        }

        /**
         * Only a title and a link, both null until set.
         */
        public static class TopArticleBean {

            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
