/*
 * Holds a list of pushed articles at three levels. The outer status code and message wrap a
 * DataBeanX with a total count and the article list, and each ArticleModelBean carries text,
 * dates, a view marker and an image URL. Every level overrides toString, and each level prints the
 * one below it by calling its toString in turn. Accessors store and return values unchanged.
 */
package com.example.newframtool.bean;

import java.util.List;

public class PushListBean extends BaseEneity {

    private DataBeanX Data;
    private int StatusCode;
    private String ExMessage;

    @Override
    public String toString() {
        // Printing Data goes through DataBeanX.toString, then List.toString, then each
        // ArticleModelBean.toString. So the full Content of every article lands in one string, and
        // its length grows with both the number of articles and their size.
        return "PushListBean{" +
                "Data=" + Data +
                ", StatusCode=" + StatusCode +
                ", ExMessage='" + ExMessage + '\'' +
                '}';
    }

    public DataBeanX getData() {
        return Data;
    }

    public void setData(DataBeanX Data) {
        this.Data = Data;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getExMessage() {
        return ExMessage;
    }

    public void setExMessage(String ExMessage) {
        this.ExMessage = ExMessage;
    }

    public static class DataBeanX {

        /**
         * TotalCount is stored separately from the list, and nothing keeps it equal to
         * ArticleModel.size(); a TotalCount of 40 with a list of 10 entries is accepted as is.
         */
        private int TotalCount;
        /**
         * This list is public as well as having accessors, so code can read or replace it directly
         * without the setter, and getArticleModel returns this same reference rather than a copy.
         */
        public List<ArticleModelBean> ArticleModel;

        @Override
        public String toString() {
            // A null list prints as ArticleModel=null and an empty one as ArticleModel=[], so the
            // two cases stay distinguishable in the output.
            return "DataBeanX{" +
                    "TotalCount=" + TotalCount +
                    ", ArticleModel=" + ArticleModel +
                    '}';
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<ArticleModelBean> getArticleModel() {
            return ArticleModel;
        }

        public void setArticleModel(List<ArticleModelBean> ArticleModel) {
            this.ArticleModel = ArticleModel;
        }

        /**
         * Static nested class inside DataBeanX that extends BaseEneity; each instance is one
         * article entry of the list above.
         */
        public static class ArticleModelBean extends BaseEneity{

            private String Title;
            private String Id;
            private String Summary;
            private String Content;
            /**
             * CreateDate, UpdateDate and PushDate are strings that are never parsed here, so
             * ordering articles by push time needs parsing first.
             */
            private String CreateDate;
            private String UpdateDate;
            private String PushDate;
            /**
             * IsView is text, not a boolean, so checking whether an article was viewed means
             * comparing strings, and a null value must be handled separately.
             */
            private String IsView;
            private String ImgUrl;

            @Override
            public String toString() {
                // Null fields print as 'null' inside the quotes while an empty string prints as
                // '', so the two can be told apart, though a real value of "null" cannot.
                return "ArticleModelBean{" +
                        "Title='" + Title + '\'' +
                        ", Id='" + Id + '\'' +
                        ", Summary='" + Summary + '\'' +
                        ", Content='" + Content + '\'' +
                        ", CreateDate='" + CreateDate + '\'' +
                        ", UpdateDate='" + UpdateDate + '\'' +
                        ", PushDate='" + PushDate + '\'' +
                        ", IsView='" + IsView + '\'' +
                        ", ImgUrl='" + ImgUrl + '\'' +
                        '}';
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getSummary() {
                return Summary;
            }

            public void setSummary(String Summary) {
                this.Summary = Summary;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            public void setUpdateDate(String UpdateDate) {
                this.UpdateDate = UpdateDate;
            }

            public String getPushDate() {
                return PushDate;
            }

            public void setPushDate(String PushDate) {
                this.PushDate = PushDate;
            }

            public String getIsView() {
                return IsView;
            }

            public void setIsView(String IsView) {
                this.IsView = IsView;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }
        }
    }
}
