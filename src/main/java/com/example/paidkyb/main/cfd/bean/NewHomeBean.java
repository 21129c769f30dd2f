package com.example.paidkyb.main.cfd.bean;

import java.util.List;

public class NewHomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ProdClassBean prod_class;
        private HotProductBean hotProduct;
        private BannerBean banner;
        private ClassListBean classList;
        private StrategiesBean strategies;
        private InformationBean information;
        private List<ExtendBean> extend;

        public ProdClassBean getProd_class() {
            return prod_class;
        }

        public HotProductBean getHotProduct() {
            return hotProduct;
        }

        public BannerBean getBanner() {
            return banner;
        }

        public ClassListBean getClassList() {
            return classList;
        }

        public StrategiesBean getStrategies() {
            return strategies;
        }

        public InformationBean getInformation() {
            return information;
        }

        public List<ExtendBean> getExtend() {
            return extend;
        }

        public static class ProdClassBean {
            private int is_start;
            private List<ListBean> list;

            public int getIs_start() {
                return is_start;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String imagerUrl;
                private String name;

                public String getImagerUrl() {
                    return imagerUrl;
                }

                public String getName() {
                    return name;
                }
            }
        }

        public static class HotProductBean {
            private int is_start;
            private String title;
            private String mixMoney;
            private String maxMoney;
            private String id;

            public int getIs_start() {
                return is_start;
            }

            public String getTitle() {
                return title;
            }

            public String getMixMoney() {
                return mixMoney;
            }

            public String getMaxMoney() {
                return maxMoney;
            }

            public String getId() {
                return id;
            }
        }

        public static class BannerBean {
            private int is_start;
            private List<ListBeanX> list;

            public int getIs_start() {
                return is_start;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public static class ListBeanX {
                private String imageUrl;
                private String linkState;
                private String linkUrl;

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getLinkState() {
                    return linkState;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }
            }
        }

        public static class ClassListBean {
            private List<ListBeanXXX> list;

            public List<ListBeanXXX> getList() {
                return list;
            }

            public static class ListBeanXXX {
                private int is_start;
                private String title;
                private List<ListBeanXX> list;

                public int getIs_start() {
                    return is_start;
                }

                public String getTitle() {
                    return title;
                }

                public List<ListBeanXX> getList() {
                    return list;
                }

                public static class ListBeanXX {
                    private String time;
                    private String passing;
                    private String money;
                    private String subTitle;
                    private String productImage;
                    private String id;

                    public String getTime() {
                        return time;
                    }

                    public String getPassing() {
                        return passing;
                    }

                    public String getMoney() {
                        return money;
                    }

                    public String getSubTitle() {
                        return subTitle;
                    }

                    public String getProductImage() {
                        return productImage;
                    }

                    public String getId() {
                        return id;
                    }
                }
            }
        }

        public static class StrategiesBean {
            private int is_start;
            private List<ListBeanXXXX> list;

            public int getIs_start() {
                return is_start;
            }

            public List<ListBeanXXXX> getList() {
                return list;
            }

            public static class ListBeanXXXX {
                private String imageUrl;
                private String linkUrl;

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }
            }
        }

        public static class InformationBean {
            private int is_start;
            private List<ListBeanXXXXX> list;

            public int getIs_start() {
                return is_start;
            }

            public List<ListBeanXXXXX> getList() {
                return list;
            }

            public static class ListBeanXXXXX {
                private String image;
                private String title;
                private String subTitle;
                private String linkUrl;

                public String getImage() {
                    return image;
                }

                public String getTitle() {
                    return title;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }
            }
        }

        public static class ExtendBean {
            private int is_start;
            private List<ListBeanXXXXXX> list;

            public int getIs_start() {
                return is_start;
            }

            public List<ListBeanXXXXXX> getList() {
                return list;
            }

            public static class ListBeanXXXXXX {
                private String image;
                private String title;
                private String subTitle;
                private ExtendFieldBean extend_field;
                private int id;
                private String linkUrl;

                public String getImage() {
                    return image;
                }

                public String getTitle() {
                    return title;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public ExtendFieldBean getExtend_field() {
                    return extend_field;
                }

                public int getId() {
                    return id;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public static class ExtendFieldBean {
                    private String apply;
                    private List<String> type_class;

                    public String getApply() {
                        return apply;
                    }

                    public List<String> getType_class() {
                        return type_class;
                    }
                }
            }
        }
    }
}
