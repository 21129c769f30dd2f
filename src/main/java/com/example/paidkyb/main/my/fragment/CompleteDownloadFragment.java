/*
 * Lists the APK files in okhttp/download under public Downloads whose packages are not installed,
 * and deletes any whose package is already on the device. initView posts message 1 to a Handler,
 * which clears appList, refills it from getFileList and notifies CompleteAdapter. appList is the
 * same object the adapter holds, so it is refilled in place. The scan and the deletions run on the
 * looper the Handler was bound to when the fragment was constructed.
 */
package com.example.paidkyb.main.my.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.example.paidkyb.BaseFragment;
import com.example.paidkyb.R;
import com.example.paidkyb.main.my.adapter.CompleteAdapter;
import com.example.paidkyb.main.my.bean.DownloadManagerBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CompleteDownloadFragment extends BaseFragment {

    private LRecyclerView lRecyclerView;
    private CompleteAdapter completeAdapter;
    private View empty_view;


    /**
     * Shared with CompleteAdapter and only ever mutated in place; assigning a new list would leave
     * the adapter showing the old one.
     */
    private List<DownloadManagerBean> appList =new ArrayList<>();
    /**
     * Created during fragment construction, so it binds to the looper of the constructing thread.
     */
    private Handler handler = new MyHandler(this);

    public CompleteDownloadFragment() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_loan;
    }

    @Override
    protected void initView(final View view) {
        lRecyclerView = view.findViewById(R.id.recyclerView);
        empty_view = view.findViewById(R.id.empty_view);
        // Sending only queues the message; it is handled after initView returns, by which time
        // completeAdapter below has been assigned. Running the scan synchronously here would call
        // notifyDataSetChanged on a null adapter.
        handler.sendEmptyMessage(1);

        lRecyclerView.setEmptyView(empty_view);

        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        completeAdapter = new CompleteAdapter(getActivity(),appList);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(completeAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setLoadMoreEnabled(false);

    }

    /**
     * Returns one bean for each parseable APK whose package is not installed; files PackageManager
     * cannot parse give null info and are skipped. A missing folder makes listFiles return null,
     * which gives an empty list. Any exception stops the loop, and the beans gathered so far are
     * returned. Example: a text file, an APK of an installed app and a new APK give one bean, and
     * the installed app's APK is deleted.
     */
    private List<DownloadManagerBean> getFileList(Context context) {
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                +"/okhttp/download/";

        PackageManager pm = context.getPackageManager(); // 获得PackageManager对象
        List<DownloadManagerBean> lists =new ArrayList<>();

        try {
            File file = new File(filePath);
            // 得到该文件路径下所有的 文件
            File[] files = file.listFiles();

            if (files != null) {
                for (File apkFile : files) {
                    // 得到文件名
                    String path = apkFile.getName();
                    PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

                    if (pkgInfo != null) {

                        ApplicationInfo appInfo = pkgInfo.applicationInfo;

                        /* 让应用名和图标从安装包文件中读取 */
                        appInfo.sourceDir = apkFile.getAbsolutePath();
                        appInfo.publicSourceDir = apkFile.getAbsolutePath();

                        String appName = pm.getApplicationLabel(appInfo).toString();// 得到应用名

                        String packageName = appInfo.packageName; // 得到包名

                        String version = pkgInfo.versionName; // 得到版本信息
                        Drawable icon = pm.getApplicationIcon(appInfo);// 得到icon
                        appInfo.loadIcon(pm);
                        String.format("PackageName:%s, Vesion: %s, AppName: %s",
                                packageName, version, appName);

                        // An installed package makes its APK redundant, so the file is deleted and
                        // not listed; a failed delete is ignored.
                        if (checkApkExist(context,packageName)){
                            apkFile.delete();
                        }else {
                            // State 2 makes CompleteAdapter show the install label for this row.
                            lists.add(new DownloadManagerBean(appName,icon,packageName,"",2,apkFile.getAbsolutePath(),apkFile.getName()));
                        }

                    }
                }
            }

        } catch (Exception e) {
            Log.e("for", String.valueOf(e.getMessage()));
        }

        return lists;
    }


    /**
     * 检测apk是否存在
     *
     * @param context
     * @param packageName
     * @return true：存在，false：不存在
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed with their data
            // kept. A failed lookup throws NameNotFoundException, which is reported as not
            // installed.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Static, holding the fragment weakly, so a queued message does not keep a destroyed fragment
     * alive; if the reference has been cleared, the message does nothing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Fragment> weakReference = null;

        public MyHandler(Fragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CompleteDownloadFragment fragment = (CompleteDownloadFragment) weakReference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what){
                case 1:
                    fragment.appList.clear();
                    fragment.appList.addAll(fragment.getFileList(fragment.getActivity()));
                    fragment.completeAdapter.notifyDataSetChanged();

                    break;
            }
        }
    }

}
