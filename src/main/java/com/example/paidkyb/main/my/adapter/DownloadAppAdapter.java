/*
 * Shows downloadable apps, each row with an icon, name, progress bar, percentage and a
 * download/pause button. Download state lives in the DownloadManager singleton as TaskEntity
 * objects keyed by the app URL. Binding looks the task up, attaches a listener for this row and
 * draws its state with showTask. Because holders are recycled, each row's itemView carries the
 * bound URL as its tag, and progress and error callbacks redraw only while the tag still matches.
 * A finished download removes its bean from appList, the list passed in by the caller, and asks
 * the fragment to show a toast.
 */
package com.example.paidkyb.main.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.paidkyb.R;
import com.example.paidkyb.main.my.bean.DownloadManagerBean;
import com.example.paidkyb.main.my.fragment.DownloadFragment;
import com.yuan.library.dmanager.download.DownloadManager;
import com.yuan.library.dmanager.download.DownloadTaskListener;
import com.yuan.library.dmanager.download.TaskEntity;

import java.util.List;

public class DownloadAppAdapter extends RecyclerView.Adapter<DownloadAppAdapter.ViewHolder> {

    private List<DownloadManagerBean> appList;
    private Context context;
    private LayoutInflater inflater;
    private DownloadFragment fragment;

    public DownloadAppAdapter(Context context, List<DownloadManagerBean> appList, DownloadFragment fragment) {
        this.context = context;
        this.appList = appList;
        this.fragment = fragment;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_download_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DownloadManagerBean bean = appList.get(position);
        // Listeners compare against this tag, so a recycled holder ignores updates for the app it
        // used to show.
        holder.itemView.setTag(bean.getUrl());
        holder.app_name.setText(bean.getAppName());
        Glide.with(context).load(bean.getImg_url()).error(R.mipmap.ic_launcher).into(holder.app_image);

        TaskEntity task = DownloadManager.getInstance().getTask(bean.getUrl());
        // A task that already exists gets a listener for this holder; with no task, showTask draws
        // 0% and the download label.
        if (task != null) {
            task.setListener(getListener(holder, bean));
        }
        showTask(holder, task);

        holder.tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadManager manager = DownloadManager.getInstance();
                TaskEntity task = manager.getTask(bean.getUrl());
                // Only a running task is paused; a paused, failed or otherwise stopped task, or
                // none at all, is queued through addTask.
                if (task != null && task.getTaskStatus() == TaskEntity.DOWNLOADING) {
                    manager.pauseTask(task);
                } else {
                    if (task == null) {
                        task = new TaskEntity(bean.getAppName(), bean.getUrl(), bean.getImg_url());
                    }
                    // The listener is reattached on every start so callbacks reach the holder
                    // currently showing this app.
                    task.setListener(getListener(holder, bean));
                    manager.addTask(task);
                }
                showTask(holder, task);
            }
        });
    }

    private DownloadTaskListener getListener(final ViewHolder holder, final DownloadManagerBean bean) {
        return new DownloadTaskListener() {
            @Override
            public void onProgress(TaskEntity task) {
                if (bean.getUrl().equals(holder.itemView.getTag())) {
                    showTask(holder, task);
                }
            }

            @Override
            public void onFinish(TaskEntity task) {
                // Runs regardless of the tag: the bean is removed by equality from the shared list
                // and the whole list is redrawn.
                appList.remove(bean);
                notifyDataSetChanged();
                // The toast goes through the fragment only while it is attached to its activity.
                if (fragment.isAdded()) {
                    fragment.Toast(bean.getAppName() + "下载完成");
                }
            }

            @Override
            public void onError(TaskEntity task) {
                if (bean.getUrl().equals(holder.itemView.getTag())) {
                    showTask(holder, task);
                }
            }
        };
    }

    private void showTask(ViewHolder holder, TaskEntity task) {
        int progress = 0;
        // A missing task or a total size of 0 leaves progress at 0, which also avoids dividing by
        // zero.
        if (task != null && task.getTotalSize() > 0) {
            // Multiplies before dividing so integer truncation happens last: 512 of 2048 gives
            // 51200 / 2048 = 25.
            progress = (int) (task.getCompletedSize() * 100 / task.getTotalSize());
        }
        holder.pb_download.setProgress(progress);
        // A failed task shows the failure text in place of the percentage, while the bar still
        // shows the last progress.
        if (task != null && task.getTaskStatus() == TaskEntity.ERROR) {
            holder.tv_progress.setText("下载失败");
        } else {
            holder.tv_progress.setText(progress + "%");
        }
        // The button reads pause only while downloading and offers download in every other state,
        // matching the branch in the click handler.
        if (task != null && task.getTaskStatus() == TaskEntity.DOWNLOADING) {
            holder.tv_download.setText("暂停");
        } else {
            holder.tv_download.setText("下载");
        }
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView app_image;
        private TextView app_name;
        private ProgressBar pb_download;
        private TextView tv_progress;
        private TextView tv_download;

        public ViewHolder(View itemView) {
            super(itemView);
            app_image = (ImageView) itemView.findViewById(R.id.app_image);
            app_name = (TextView) itemView.findViewById(R.id.app_name);
            pb_download = (ProgressBar) itemView.findViewById(R.id.pb_download);
            tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
            tv_download = (TextView) itemView.findViewById(R.id.tv_download);
        }
    }
}
