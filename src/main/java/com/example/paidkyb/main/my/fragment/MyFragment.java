/*
 * Shows the account page: login state, version label, unread-message badge and a set of rows that
 * open other screens or start work. initView binds the views, initListener wires the clicks, and
 * onResume refreshes the login label whenever the page comes back into view. Tapping jcgx runs
 * requestData, which posts a signed upgrade request with the shared handler and code 1. MyHandler
 * reads the reply as an UpdataAPKBean and may show the update dialog. Logout and several prompts
 * read and write the shared SystemParams singleton.
 */
package com.example.paidkyb.main.my.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.paidkyb.BaseFragment;
import com.example.paidkyb.MainActivity;
import com.example.paidkyb.MyApplication;
import com.example.paidkyb.R;
import com.example.paidkyb.main.my.activity.AboutActivity;
import com.example.paidkyb.main.my.activity.AppDownloadManagerActivity;
import com.example.paidkyb.main.my.activity.CommonProblemActivity;
import com.example.paidkyb.main.my.activity.CooperationActivity;
import com.example.paidkyb.main.my.activity.FeedbackActivity;
import com.example.paidkyb.main.my.activity.LoginActivity;
import com.example.paidkyb.main.my.activity.MessageActivity;
import com.example.paidkyb.main.registered.activity.IDCertificationActivity;
import com.example.paidkyb.main.registered.activity.PersonalInformationActivity;
import com.example.paidkyb.main.registered.bean.UpdataAPKBean;
import com.example.paidkyb.net.CallUrls;
import com.example.paidkyb.net.Http;
import com.example.paidkyb.util.config.SystemParams;
import com.example.paidkyb.util.download.DownLoadUtils;
import com.example.paidkyb.util.download.DownloadApk;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MyFragment extends BaseFragment {
    /**
     * Unread-count badge, written only by updateMsg.
     */
    private TextView msg_sum;
    /**
     * Clickable rows bound in initView. Most open an activity; jcgx starts the upgrade check.
     */
    private RelativeLayout feedBack, gywm, swhz, jcgx, commonProblem, shjdcx, app_downLoad;
    /**
     * login shows the phone number or a login prompt. login_out is visible only while logged in.
     */
    private TextView tv_version_name, login, login_out;
    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep it reachable
     * after it is gone.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Fragment> weakReference = null;

        public MyHandler(Fragment fragment) {
            weakReference = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment may have been collected or detached before the reply arrived. In either
            // case the message is dropped, because the dialog and toast need an activity.
            MyFragment fragment = (MyFragment) weakReference.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            // The what values match the code given to Http.post in requestData, so 1 is the
            // upgrade reply.
            switch (msg.what) {
                case 1://升级
                    if (msg != null && msg.obj != null) {
                        UpdataAPKBean updataAPKBean = (UpdataAPKBean) msg.obj;
                        if (updataAPKBean != null) {
                            // is_update picks the case: 1 offers an optional update, 2 a forced
                            // one, and any other value only shows a toast.
                            if (updataAPKBean.getData().getIs_update() == 1) {//版本不一致更新
                                TextView textView = new TextView(fragment.getActivity());
                                // A throwaway TextView collects the prompt lines, each followed by
                                // a newline. trim then drops the last newline: prompts ["A","B"]
                                // give "A\nB\n" and then "A\nB".
                                for (int x = 0; x < updataAPKBean.getData().getPrompt().size(); x++) {
                                    textView.append(updataAPKBean.getData().getPrompt().get(x) + "\n");
                                }
                                fragment.initDialog(textView.getText().toString().trim(),updataAPKBean.getData().getUpdate_url(),false);
                            } else if (updataAPKBean.getData().getIs_update() == 2) {/**
                             * 强制更新
                             */
                                TextView textView = new TextView(fragment.getActivity());
                                for (int x = 0; x < updataAPKBean.getData().getPrompt().size(); x++) {
                                    textView.append(updataAPKBean.getData().getPrompt().get(x) + "\n");
                                }
                                // Passing true makes the dialog's cancel button finish the host
                                // activity, so the user cannot keep going without updating.
                                fragment.initDialog(textView.getText().toString().trim(),updataAPKBean.getData().getUpdate_url(),true);
                            } else {
                                fragment.Toast("已经是最新版本");
                            }
                        }

                    }
                    break;
                // Nothing is done for code 0.
                case 0:
                    break;
            }
        }
    }

    /**
     * Builds the update dialog. It cannot be dismissed by back or an outside tap, so the user must
     * press one of the two buttons. isUpdate is true only on the forced path.
     */
    private void initDialog(String str, final String url, boolean isUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("版本更新");
        builder.setMessage(str);
        if(isUpdate){
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getActivity().finish();
                }
            });
        }else{
             // On an optional update, cancel just closes the dialog.
             builder.setNegativeButton("取消", null);
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Checks whether DownLoadUtils can download. If it can, the APK at url is fetched
                // with the given title and description. If not, the user is sent to the download
                // manager settings instead.
                if (DownLoadUtils.getInstance(getActivity().getApplicationContext()).canDownload()) {
                    DownloadApk.downloadApk(getActivity().getApplicationContext(), url,"信用卡卡贷更新", "信用卡卡贷");
                } else {//手机中的下载管理器被禁用
                    DownLoadUtils.getInstance(getActivity().getApplicationContext()).skipToDownloadManager();
                }
            }
        });
        builder.show();
    }


    /**
     * The handler handed to Http.post. It is built with this fragment, so replies reach
     * MyHandler.handleMessage.
     */
    private Handler handler = new MyHandler(this);

    @Override
    public void onResume() {
        super.onResume();
        if (SystemParams.getInstance().isLoggedIn()) {
            String phoneNum = SystemParams.getInstance().getString("phoneNum");
            login.setText(phoneNum);
            login_out.setVisibility(View.VISIBLE);
        } else {
            login.setText("请登录");
            login_out.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        app_downLoad = (RelativeLayout) view.findViewById(R.id.app_downLoad);
        login = (TextView) view.findViewById(R.id.login);
        commonProblem = (RelativeLayout) view.findViewById(R.id.commonProblem);
        feedBack = (RelativeLayout) view.findViewById(R.id.feedback);
        gywm = (RelativeLayout) view.findViewById(R.id.gywm);
        swhz = (RelativeLayout) view.findViewById(R.id.swhz);
        jcgx = (RelativeLayout) view.findViewById(R.id.jcgx);
        login_out = (TextView) view.findViewById(R.id.login_out);
        shjdcx = (RelativeLayout) view.findViewById(R.id.shjdcx);
        msg_sum = (TextView) view.findViewById(R.id.msg_sum);
        ((MainActivity) getActivity()).updateMsgState();

        tv_version_name = (TextView) view.findViewById(R.id.tv_version_name);
        // Shows the installed version name that MyApplication reads for this activity.
        tv_version_name.setText(MyApplication.getVersionName(getActivity()));

    }


    @Override
    protected void initListener() {
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once logged in, tapping the phone number does nothing.
                if (!SystemParams.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        // Opening messages needs a login. Without one, the login screen opens instead.
        shjdcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemParams.getInstance().isLoggedIn()) {
                    Intent it = new Intent(getActivity(), MessageActivity.class);
                    it.putExtra("activity", "activity");
                    startActivity(it);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        commonProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CommonProblemActivity.class));
            }
        });
        feedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
        });
        gywm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AboutActivity.class));
            }
        });
        swhz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CooperationActivity.class));
            }
        });
        jcgx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData();
            }
        });
        login_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initLoginOut();
            }
        });

        app_downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AppDownloadManagerActivity.class));
            }
        });

    }

    /**
     * Builds the upgrade request. The sign is the MD5 of one fixed-order string: channel_id, its
     * value, product_id, the package id, the service name, version, the version code and
     * Http.getKey(). The key is hashed but never sent as its own field. Changing the order or any
     * value gives a different digest.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("channel_id", MyApplication.getChannelID());
        String sign = ("channel_id"
                + MyApplication.getChannelID()
                + "product_id"
                + MyApplication.getAppPackageID()//包名
                + Http.getServiceName("Product.upgrade")
                + "version"
                + MyApplication.getVersionCode()//版本号
                + Http.getKey());
        map.put("product_id", MyApplication.getAppPackageID());
        map.put("version", MyApplication.getVersionCode());
        map.put("sign", Http.md5_encrypt(sign));
        // Code 1 is the what value MyHandler treats as an upgrade reply.
        Http.post(getActivity(), CallUrls.UPGRADE, map, handler, UpdataAPKBean.class, 1);
    }

    /**
     * Asks for confirmation before logging out. Cancel leaves all state alone.
     */
    private void initLoginOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("您确定要退出登录吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                login_out.setVisibility(View.GONE);
                // Clears the stored user info and the isID, isMsg and startData entries. The
                // labels are updated right away instead of waiting for the next onResume.
                SystemParams.getInstance().setUserInfo("", "");
                SystemParams.getInstance().setString("isID", "");
                SystemParams.getInstance().setString("isMsg", "");
                SystemParams.getInstance().setString("startData", "");
                login.setText("请登录");
                ((MainActivity) getActivity()).updateMsgState();
            }
        });
        builder.show();

    }

    /**
     * Offers a call to the service line. The ACTION_CALL intent starts only if CALL_PHONE is
     * already granted; otherwise a toast is shown and no permission is requested.
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("客服热线");
        builder.setMessage("是否确定拨打  021-00000000  客服热线");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400 000 0000"));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Toast("需要授予拨打电话的权限");
                } else {
                    startActivity(intent);
                }
            }
        });
        builder.show();
    }

    /**
     * Two forms share one builder. When isRz is false, no message is set and the positive button
     * is labelled with the other-route text. When isRz is true, the identity prompt and a confirm
     * label are used.
     */
    private void initDialog(final boolean isRz) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        String label = null;
        if (!isRz) {
            label = "试试其他途径";
        } else {
            builder.setMessage("抱歉，您还没有完成身份认证，是否要完成认证？");
            label = "确定";
        }
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel moves the host to the loan tab only in the isRz form. In the other form
                // it just closes the dialog.
                if (isRz) {
                    ((MainActivity) getActivity()).showLoanTab();
                }
            }
        });
        builder.setPositiveButton(label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isRz) {
                    // The two checks are independent. When both isID and isMsg are "0", both
                    // activities are started, one after the other.
                    if (SystemParams.getInstance().getString("isID").equals("0")) {
                        startActivity(new Intent(getActivity(), IDCertificationActivity.class));
                    }
                    if (SystemParams.getInstance().getString("isMsg").equals("0")) {
                        startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
                    }

                } else {
                    ((MainActivity) getActivity()).showLoanTab();
                }

            }
        });
        builder.show();
    }

    /**
     * Hides the badge for exactly "0". Any other string is parsed, and counts above 99 are capped:
     * "150" shows "99+" and "7" shows "7". The test is on the string, so "00" is shown as is. A
     * non-numeric value makes Integer.valueOf throw NumberFormatException.
     */
    public void updateMsg(String str) {
        if (str.equals("0")){
            msg_sum.setVisibility(View.GONE);
        }else{
            msg_sum.setText(Integer.valueOf(str) > 99 ? "99+" : str);
            msg_sum.setVisibility(View.VISIBLE);
        }
    }
}
