/*
 * Binds downloaded app packages to list rows that show a name, an icon and an action label. A row
 * tap either launches an installed app or opens the system installer for an APK file.
 * onBindViewHolder chooses the label from the bean's state, and the click handler reads that label
 * back, so the text decides which action runs. APK files are resolved in okhttp/download under the
 * public Downloads directory, the same folder CompleteDownloadFragment scans.
 */
package com.example.paidkyb.main.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.paidkyb.R;
import com.example.paidkyb.main.my.bean.DownloadManagerBean;
import com.example.paidkyb.util.config.SystemParams;

import java.io.File;
import java.util.List;

public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.ViewHolder> {

    /**
     * The list is shared with the owning fragment, which refills it in place and calls
     * notifyDataSetChanged; the constructor keeps the reference without copying.
     */
    private List<DownloadManagerBean> appList;
    private Context context;
    private LayoutInflater inflater;
    private String filePath ="";

    public CompleteAdapter(Context context, List<DownloadManagerBean> appList) {
        filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                +"/okhttp/download/";

        this.context = context;
        this.appList = appList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompleteAdapter.ViewHolder(inflater.inflate(R.layout.item_app_download, parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.app_name.setText(appList.get(position).getAppName());
        // State 1 gets the open label and every other value gets the install label.
        // CompleteDownloadFragment creates its beans with state 2, so its rows show the install
        // label.
        if (appList.get(position).getState()==1){
            holder.app_state.setText("打开");

        }else {
            // Every bind of a row that is not in the open state also writes isTab=false and
            // isPosition=true into SystemParams.
            SystemParams.getInstance(). setBoolean("isTab", false);
            SystemParams.getInstance(). setBoolean("isPosition", true);

            holder.app_state.setText("安装");

        }


        holder.app_image.setImageDrawable(appList.get(position).getIcon());


        // The click compares the label text rather than re-reading the bean's state, so these
        // strings must match the labels set above. position is the value captured at bind time.
        holder.rl_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.app_state.getText().toString().trim().equals("打开")) {
                    startApk(appList.get(position).getPackageName());
                }else {
                    installApk(appList.get(position).getAppListName());

                }
            }
        });

    }
    //安装
    private void installApk(String apkName) {

        // Opens the package installer for the named file in the download folder, using a URI form
        // that depends on the Android version.
        Intent intent = new Intent(Intent.ACTION_VIEW);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果是7.0
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri contentUri = FileProvider.getUriForFile(context,"com.example.duanqijkyb.fileprovider",
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/okhttp/download/"),apkName));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept a plain file URI. NEW_TASK is set because the stored context
            // is used to start the activity and may not be an Activity.
            intent.setDataAndType(Uri.fromFile(
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/okhttp/download/"),apkName)),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);


    }



    //开启
    private void startApk(String packageName) {
        // Starts the package through the launcher intent that PackageManager reports for it.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(launchIntent);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView app_image;
        private TextView app_name;
        private TextView app_state;
        private RelativeLayout rl_complete;
        public ViewHolder(View itemView) {
            super(itemView);
            app_name = (TextView) itemView.findViewById(R.id.app_name);
            app_image = (ImageView) itemView.findViewById(R.id.app_image);
            app_state = (TextView) itemView.findViewById(R.id.app_state);
            rl_complete = (RelativeLayout) itemView.findViewById(R.id.rl_complete);

        }
    }
}
