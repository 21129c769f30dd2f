/*
 * Collects the server endpoint URLs used by the app. Each constant is the shared base followed by
 * a "?service=" query naming one server operation. Callers pass these strings as the url argument
 * of Http.post.
 */
package com.example.paidkyb.net;

public class CallUrls {
    /**
     * Read once when the class is initialised, so the "paidkyb.api" property must be set before
     * CallUrls is first used. The default ends with a slash, so LOGIN, for example, becomes the
     * base followed by "?service=User.login".
     */
    private static final String BASE = System.getProperty("paidkyb.api", "https://api.loanapp.example:8081/");

    public static final String GETINIT = BASE + "?service=Index.getInit";
    public static final String NEWHOME = BASE + "?service=Index.newHome";
    public static final String HOTLISTNEW = BASE + "?service=Prod.gethotListNew";
    public static final String GETLISTNEW = BASE + "?service=Prod.getListNew";
    public static final String GETLIST = BASE + "?service=Prod.getList";
    public static final String HOTLIST = BASE + "?service=Prod.gethotList";
    public static final String PRODINFO = BASE + "?service=Prod.getProdInfo";
    public static final String CLICKAPPLY = BASE + "?service=Prod.clickApply";
    public static final String CHECK_IF_APPLY = BASE + "?service=Apply.checkifapply";
    public static final String BASIC_CONFIG = BASE + "?service=Apply.getBasicConfig";
    public static final String RAIDERS = BASE + "?service=Raiders.getList";
    public static final String CONSULT = BASE + "?service=Consult.getList";
    public static final String APPLYCREDITCARD = BASE + "?service=Prod.applyCreditCard";
    public static final String SMS = BASE + "?service=Sms.sendSms";
    public static final String LOGIN = BASE + "?service=User.login";
    public static final String GETMSGLIST = BASE + "?service=User.getMsgList";
    public static final String MSGSTATE = BASE + "?service=User.MsgState";
    public static final String FEEDBACK = BASE + "?service=User.feedback";
    public static final String UPGRADE = BASE + "?service=Product.upgrade";
    public static final String ABOUT = BASE + "?service=Product.getProductInfo";
    public static final String STATISTICS = BASE + "?service=Statistics.add";
}
