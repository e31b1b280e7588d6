/*
 * Models an area tree read from JSON: the root's children are cities, and each city holds
 * districts with a name, a display name and a code. Cities and districts are Parcelable, so they
 * can be passed between Android components. A city writes its name and then its district list. A
 * district writes name, showName and code, and each Parcel constructor reads the values back in
 * that same order.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The bundled area list (assets/neimeng.json): cities, each with its districts.
 */
public class AreaResp {
    private List<CityBean> children;

    public List<CityBean> getChildren() {
        return children;
    }

    public static class CityBean implements Parcelable {
        private String name;
        private List<ChildrenBean> children;

        /**
         * Reads the fields in the exact order writeToParcel writes them; changing one side without
         * the other mixes up the values.
         */
        protected CityBean(Parcel in) {
            name = in.readString();
            // createTypedArrayList pairs with writeTypedList and rebuilds each district through
            // ChildrenBean.CREATOR.
            children = in.createTypedArrayList(ChildrenBean.CREATOR);
        }

        public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
            @Override
            public CityBean createFromParcel(Parcel in) {
                return new CityBean(in);
            }

            @Override
            public CityBean[] newArray(int size) {
                return new CityBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeTypedList(children);
        }

        public static class ChildrenBean implements Parcelable {
            private String name;
            private String showName;
            private String code;

            /**
             * Must read name, showName and code in the same order writeToParcel writes them.
             */
            protected ChildrenBean(Parcel in) {
                name = in.readString();
                showName = in.readString();
                code = in.readString();
            }

            public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
                @Override
                public ChildrenBean createFromParcel(Parcel in) {
                    return new ChildrenBean(in);
                }

                @Override
                public ChildrenBean[] newArray(int size) {
                    return new ChildrenBean[size];
                }
            };

            public String getName() {
                return name;
            }

            public String getShowName() {
                return showName;
            }

            public String getCode() {
                return code;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(showName);
                dest.writeString(code);
            }
        }
    }
}
