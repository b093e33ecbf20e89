/*
 * Recommendation response nested in layers: data holds a list of Recommend, and each Recommend
 * pairs a ViewInfo for display with a clientUrl. Each ViewInfo holds an id, icon, title, content
 * and a list of Activity labels, each with an int colorType.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class BizRecommendResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public BizRecommendData data;

    public static class BizRecommendData implements BaseData {
        private static final long serialVersionUID = 1L;
        public ArrayList<Recommend> recommends;
    }

    public static class Recommend implements Serializable {
        private static final long serialVersionUID = 1L;
        public ViewInfo viewInfo;
        public String clientUrl;
    }

    public static class ViewInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String icon;
        public String title;
        /**
         * No default is set, so this list, like recommends, stays null until it is filled.
         */
        public ArrayList<Activity> activity;
        public String content;
    }

    public static class Activity implements Serializable {
        private static final long serialVersionUID = 1L;
        public String label;
        public int colorType;
    }
}
