/*
 * Android service that starts sending of the pending queue when it is created, when a
 * "manul_send_queue" broadcast arrives, or when connectivity changes and a network is available.
 * Every trigger goes through startSendThread, which keeps one shared QueueSendThread object under
 * a static lock and invokes its run logic. That logic either clears the queue or asks QueueManager
 * to send. The choice depends on the logged-in uid, the foreground task's package and the pending
 * count. onDestroy unregisters the receiver and drops the shared thread object.
 */
package com.meltavex.photo.android.ui.queue;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;

import java.util.List;

public class QueueService extends Service {
    private static final Object threadLock = new Object();
    /**
     * Shared by all service instances; set to null in onDestroy so the next trigger builds a new
     * one bound to the current service.
     */
    private static volatile QueueSendThread sendThread = null;

    /**
     * 系统级别广播接收器，用于处理网络和系统消息
     */
    private BroadcastReceiver receiver;

    public boolean isRunning = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 开启发送数据的线程
        startSendThread();

        // 注册接收消息的广播接收器
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                if ("manul_send_queue".equals(action)) {
                    startSendThread();
                } else if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // Connectivity broadcasts also arrive on disconnects, so sending is attempted
                    // only when Methods reports a network.
                    if (Methods.isNetworkAvailable()) {
                        startSendThread();
                    }
                }
            }
        };

        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("manul_send_queue");
        itFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, itFilter);
    }

    @Override
    public void onDestroy() {
        // 注销后做一些清理工作
        super.onDestroy();
        unregisterReceiver(receiver);

        // 停止发送数据线程
        isRunning = false;
        if (sendThread != null) {
            if (sendThread.isAlive()) {
                sendThread.interrupt();
            }
            sendThread = null;
        }
    }

    public void startSendThread() {
        // Set back to true first, so a trigger after onDestroy is not skipped by the isRunning
        // check in run.
        isRunning = true;
        synchronized (threadLock) {
            if (sendThread == null) {
                sendThread = new QueueSendThread(this);
            }
            if (!sendThread.isAlive()) {
                sendThread.run();
            }
        }
    }

    /**
     * 对队列发送数据的线程
     *
     */
    private static class QueueSendThread extends Thread {
        private final Object lock = new Object();
        private QueueService service;

        public QueueSendThread(QueueService bg) {
            super();
            service = bg;
        }

        @Override
        public void run() {
            try {
                if (service.isRunning) {
                    synchronized (lock) {
                        // Nothing happens while the uid is 0.
                        if (!(UserInfo.getInstance().getUid() == 0)) {
                            // 检查当前是否有用户在执行此app，app的包名
                            List<ActivityManager.RunningTaskInfo> tasksInfo = ((ActivityManager) service.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(5);
                            if (tasksInfo != null && tasksInfo.size() > 0) {
                                String packageName = tasksInfo.get(0).baseActivity.getPackageName();
                                // When task info is returned, the queue is cleared and nothing is
                                // sent if it is already empty or if the top task's base activity
                                // belongs to another package; with no task info this check is
                                // skipped.
                                if (QueueManager.getInstance().getPendingCount() == 0 || !packageName.equals("com.meltavex.photo.android")) {
                                    QueueManager.getInstance().clearQueue();
                                    return;
                                }
                            }

                            if (QueueManager.getInstance().getPendingCount() > 0) {
                                QueueManager.getInstance().sendPending();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
