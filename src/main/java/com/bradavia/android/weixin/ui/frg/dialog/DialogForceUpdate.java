/*
 * Shows a mandatory update dialog that cannot be cancelled and offers only two choices: exit the
 * current activity or download and install the new version. startDownload looks up a DownloadTask
 * in the DownloadManager2 singleton, keyed by the version code as a string. A missing task is
 * created and started with a listener that shows progress and installs on completion, and
 * DownloadCountService is started. An existing unfinished task is restarted with a listener that
 * only installs, and a finished one is installed at once. Progress goes from the listener as a
 * Message to progressHandler, which sets the bar; the dialog itself is never dismissed.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.download.DownloadCountService;
import com.bradavia.android.weixin.download.DownloadListener;
import com.bradavia.android.weixin.download.DownloadManager2;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.entity.resp.AppUpdateEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 版本更新 强制更新
 *
 */
public class DialogForceUpdate extends DialogFragment {
    /**
     * Set in bindViews; the click listener passes it to startDownload.
     */
    private AppUpdateEntity updateEntity = null;
    /**
     * Null if bindViews returned early, which is why onProgress checks it before use.
     */
    private ProgressBar progressBar;

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before inflation so the dialog window has no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_force_update, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * 设置 window 样式
     */
    private void setupWindow() {
        // 设置dialog不可关闭属性
        Dialog dialog = getDialog();

        if (ValidateUtils.isNull(dialog)) {
            return;
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel disabled, the exit and update buttons are the only ways to leave this
        // dialog.
        dialog.setCancelable(false);
    }

    /**
     * 绑定视图
     */
    private void bindViews(View view) {
        Bundle bundle = getArguments();

        // Without a bundle or entity, the buttons are not wired and the progress bar is not looked
        // up.
        if (ValidateUtils.isNull(bundle)) {
            return;
        }

        updateEntity = bundle.getParcelable("KEY_APP_ENTITY");

        if (ValidateUtils.isNull(updateEntity)) {
            return;
        }

        progressBar = (ProgressBar) view.findViewById(R.id.pb_force_update);
        // Kept hidden until the first progress callback makes it visible.
        progressBar.setVisibility(View.GONE);
        view.findViewById(R.id.txv_exit_app).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_force_update_now).setOnClickListener(clickListener);

        ((TextView) view.findViewById(R.id.txv_update_content)).setText(Html.fromHtml(updateEntity.getUpdateinfo()));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txv_exit_app:
                    // Finishes the host activity, which takes the dialog with it.
                    getActivity().finish();
                    break;
                case R.id.txv_force_update_now:
                    // The dialog stays open, so a second tap repeats the lookup and finds the task
                    // registered by the first.
                    startDownload(getActivity(), updateEntity);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            switch (msg.what) {
                // What 0 is the only message kind, sent from onProgress.
                case 0:
                    try {
                        Bundle data = msg.getData();
                        // Reading the longs into doubles makes the division fractional: finish
                        // 2,500,000 and total 10,000,000 give 0.25 * 100 = 25. With total 0 the
                        // result is infinite or NaN, which the int cast turns into
                        // Integer.MAX_VALUE or 0.
                        double finish = data.getLong("finish");
                        double total = data.getLong("total");
                        progressBar.setProgress((int) (finish / total * 100));
                    } catch (Exception e) {
                        // Any failure is printed and the message is dropped.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 开始下载
     * 1 : 先判断当前版本号的文件有没有在下载队列中存活
     * 2 : 如果在，检查当前文件状体是否已经下载完毕，如果下载完毕，直接 install , 如果未下载完毕
     * 重新开始下载
     * 3 : 如果当前下载队列中,无此条任务，直接下载;
     *
     * @param updateEntity 更新信息
     */
    private void startDownload(final Context context, AppUpdateEntity updateEntity) {
        // The version code becomes the task key, for example 42 becomes "42"; DialogInstall uses
        // the same key to find this download.
        DownloadTask task = DownloadManager2.getInstance().getTask(String.valueOf(updateEntity.getVersioncode()));

        if (ValidateUtils.isNull(task)) {
            task = new DownloadTask();

            task.setId(String.valueOf(updateEntity.getVersioncode()));
            task.setDownloadUrl(updateEntity.getDownloadurl());

            // This listener drives the progress bar and installs the APK when the download
            // completes.
            DownloadManager2.getInstance().startTask(task, new DownloadListener() {
                @Override
                public void onStart(DownloadTask task) {
                }

                @Override
                public void onProgress(DownloadTask task, long finishedBytes, long totalBytes) {
                    if (ValidateUtils.isNotNull(progressBar)) {
                        try {
                            progressBar.setVisibility(View.VISIBLE);

                            Message msg = Message.obtain();
                            msg.what = 0;

                            Bundle data = new Bundle();
                            // Sends the task's own byte counters rather than the callback's
                            // finishedBytes and totalBytes parameters.
                            data.putLong("finish", task.getFinishedBytes());
                            data.putLong("total", task.getTotalBytes());
                            msg.setData(data);

                            // Hands the numbers to progressHandler, which updates the bar on its
                            // own looper.
                            progressHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onPause(DownloadTask task) {

                }

                @Override
                public void onResume(DownloadTask task) {

                }

                @Override
                public void onComplete(DownloadTask task) {
                    AppUtils.installApk(context, task.getFilePath());
                }

                @Override
                public void onCancel(DownloadTask task) {

                }

                @Override
                public void onWait(DownloadTask task) {

                }

                @Override
                public void onError(DownloadTask task) {

                }
            });

            // The counting service is started only when a new task is created, not when an
            // existing one is resumed.
            context.startService(new Intent(context, DownloadCountService.class));
        } else {
            // 16: 下载完毕
            if (task.getStatus() != 16) {
                // An unfinished task is started again with a listener that ignores progress, so
                // the bar stays hidden on this path.
                DownloadManager2.getInstance().startTask(task, new DownloadListener() {
                    @Override
                    public void onStart(DownloadTask task) {

                    }

                    @Override
                    public void onResume(DownloadTask task) {

                    }

                    @Override
                    public void onWait(DownloadTask task) {

                    }

                    @Override
                    public void onProgress(DownloadTask task, long finishedBytes, long totalBytes) {

                    }

                    @Override
                    public void onPause(DownloadTask task) {

                    }

                    @Override
                    public void onComplete(DownloadTask task) {
                        AppUtils.installApk(context, task.getFilePath());
                    }

                    @Override
                    public void onCancel(DownloadTask task) {

                    }

                    @Override
                    public void onError(DownloadTask task) {

                    }
                });
            } else {
                // An already finished file is installed straight away without downloading it
                // again.
                AppUtils.installApk(context, task.getFilePath());
            }
        }
    }
}
