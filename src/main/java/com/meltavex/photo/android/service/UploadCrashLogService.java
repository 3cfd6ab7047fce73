/*
 * Collects crash log files and reports them to the server when an intent arrives and Wi-Fi is
 * connected. onHandleIntent runs on the IntentService worker thread. It scans two locations
 * through readLogFiles into one list and passes that list as an array to
 * ServiceProvider.reportCrash, whose callback reads the result code. The uploadedCount field is
 * shared by both scans, so together they take at most five files per intent.
 */
package com.meltavex.photo.android.service;

import android.app.IntentService;
import android.content.Intent;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.log.LogInfo;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadCrashLogService extends IntentService {
	private int uploadedCount = 0;

	public UploadCrashLogService() {
		super("UploadCrashLogService");
	}

	/**
	 * Each file becomes a LogInfo whose tag and time are parsed from the file name and which holds
	 * one entry per line read. The file is deleted right after the LogInfo is added. A read
	 * failure ends the loop, and later files stay for another run.
	 */
	private void readLogFiles(File logDir, List<LogInfo> logList) {
		try {
			if (logDir != null && logList != null && uploadedCount < 5) {
				File[] logFiles = logDir.listFiles();
				if (logFiles != null) {
					for (File logFile : logFiles) {
						StringBuilder sb = new StringBuilder();
						sb.append("logfile: ").append(logFile.getName());
						BufferedReader in=new BufferedReader(new FileReader(logFile));
						LogInfo log=new LogInfo();
							
						String uid = Methods.parseSegment1(logFile.getName());
						String crashTime = Methods.parseSegment2(logFile.getName());
						sb.setLength(0);
						sb.append("uid:").append(uid)
							.append(", time:").append(crashTime);
						log.setTag(uid);
						log.setTime(crashTime);
						String logStr;
						while ((logStr=in.readLine())!=null){
							log.getEntries().add(logStr);
						}
						in.close();
						logList.add(log);	
						logFile.delete();
						// Pre-increment: if three files were taken in an earlier scan, this scan
						// stops after two more.
						if (++uploadedCount >= 5) {
							break;
						}
					}
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try{
			if(Methods.isWifiConnected(this)){
				// Reset for each intent, because the service object, and so this field, can
				// outlive a single intent.
				uploadedCount = 0;
				List<LogInfo> logList = new ArrayList<LogInfo>();
				// Scanned first, so its files take precedence within the five-file cap.
				readLogFiles(Methods.getCrashLogFile(), logList);
				readLogFiles(Methods.getCrashLogDir(this), logList);
				if (logList.size() > 0) {
					LogInfo logs[] = new LogInfo[logList.size()];
					logList.toArray(logs);
					StringBuilder sb = new StringBuilder();
					sb.append("upload log file size:").append(logList.size());
						ServiceProvider.reportCrash(logs, new INetResponse() {
							
							@Override
							public void onResponse(INetRequest request, JsonValue response) {
								if (response != null && response instanceof JsonObject) {
									JsonObject result=(JsonObject) response;
									if (ServiceError.handleResponseWithToast(result,false)) {
										int errno=(int) result.getLong("result");
										StringBuilder sb=new StringBuilder();
										sb.append("upload log result:").append(errno);
									}
								}
							}
						});
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
