/*
 * Shows per-app CPU usage by running top in a shell, matching its rows to running app processes by
 * PID and mapping each one to an installed application. onCreate caches every installed
 * ApplicationInfo by package name, leaving out this app's own package. It then sets up the list
 * adapter, posts two UI tasks and starts a CpuRefreshTask thread. loadProcessUsage runs top, reads
 * its fixed columns and creates or updates CpuUsageRow entries, which it keeps both in rows, in
 * the order first seen, and in rowsByPackage for lookup. After three passes it sends message 2 to
 * the handler.
 */
package com.mirevik;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CPUMonitorActivity extends Activity {
	TextView totalText;
	TextView loadText;
	ListView appList;
	View loadingView;
	View emptyView;
	View headerView;
	
	private Process shellProcess;

	PackageManager packageManager;
	private ActivityManager activityManager;
	
	private List installedApps;
	private Map appInfoByPackage;
	private CpuMonitorHandler handler;
	
	/**
	 * One iteration of top (-n 1) showing at most 60 processes (-m 60); the parser in
	 * loadProcessUsage depends on this tool's fixed column layout.
	 */
	private String topCommand = "top -n 1 -m 60";
	private ArrayList outputLines = new ArrayList();
	 
	/**
	 * rows and rowsByPackage hold the same CpuUsageRow objects and are not cleared here, so
	 * entries build up across passes and a package gets at most one row.
	 */
	List rows = new ArrayList();
	private HashMap rowsByPackage = new HashMap();
	int offset = 0;
	
	/**
	 * Counts passes of loadProcessUsage; onCreate sets it to 0, and a pass repeats only while it
	 * is below 3 and sampleLimit is positive.
	 */
	private int round;
	private int sampleLimit;
	AppUsageAdapter adapter;
	boolean refreshing;
	
	ImageView barView;
	ClipDrawable usageDrawable;

	boolean active;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cpu_monitor);
		
		ActionBar actionBar = getActionBar();
		if(actionBar != null){
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(getResources().getString(R.string.cpu_monitor));
		}
		
		this.refreshing = true;
		
		totalText = (TextView) findViewById(R.id.total_text);
	    loadText = (TextView) findViewById(R.id.load_text);
	    appList = (ListView) findViewById(R.id.app_list);
	    
	    barView = (ImageView)findViewById(R.id.usage_bar);
	    usageDrawable = (ClipDrawable)barView.getDrawable();
	    loadingView = findViewById(R.id.cpu_loading);
	    emptyView = findViewById(R.id.cpu_empty);
	    headerView = findViewById(R.id.cpu_header);
	    
	    // getting all the installed app package for showing there respective name and logo
	    this.packageManager = getPackageManager();
	    
	    activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
	
	    // GET_UNINSTALLED_PACKAGES also returns packages that were removed with their data kept,
	    // so their processes can still be named.
	    installedApps = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
	    appInfoByPackage = new HashMap();
	    
	    List packages = new ArrayList();
	    for (Iterator iterator = installedApps.iterator(); iterator.hasNext();) {
	      ApplicationInfo applicationInfo = 
	        (ApplicationInfo)iterator.next();
	      appInfoByPackage.put(applicationInfo.packageName, applicationInfo);
	      packages.add(applicationInfo.packageName);
	    }
	    // Because this app's own package is removed from the lookup map, loadProcessUsage never
	    // builds a row for it.
	    packages.remove(getPackageName());
	    appInfoByPackage.remove(getPackageName());
	    
	    this.handler = new CpuMonitorHandler(this);
	    
	    adapter = new AppUsageAdapter(this, getApplicationContext());
		appList.setOnItemClickListener(new AppClickListener(this));

	    this.round = 0;
	    this.sampleLimit = 10;
	    
	    // countTask runs on the next pass of the UI loop and barTask half a second later; both are
	    // fields set at construction, so they already exist when onCreate posts them.
	    totalText.post(countTask);
	    barView.postDelayed(barTask, 500);
	  
	    adapter.notifyDataSetChanged();
	    new Thread(new CpuRefreshTask(this)).start();
	}
	
	Runnable countTask = new AppCountTask(this);
	Runnable barTask = new BarUpdateTask(this);
	
	protected void onDestroy() {
	      // Each callback is removed from the view it was posted on, so neither task runs after
	      // the activity is destroyed.
	      totalText.removeCallbacks(countTask);
	      barView.removeCallbacks(barTask);
	      super.onDestroy();
	  }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Adds or clears FLAG_KEEP_SCREEN_ON on this activity's window, so the screen stays on only
	 * while the flag is set.
	 */
	void setKeepScreenOn(boolean keep) {
		if (keep) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
	/**
	 * Blocks until the shell exits, and hands its result to the UI only through handler message 2.
	 */
	final void loadProcessUsage()
	{
	  DataOutputStream os = null;
	  
	  List appProcs = activityManager.getRunningAppProcesses();
	  this.outputLines.clear();
	  
	  StringBuilder output = null;
	  BufferedReader reader = null;
	  BufferedReader errReader = null;
	  
	  try
	  {
		 // A plain sh is started and given the top command and then exit, so waitFor returns once
		 // top has finished; both streams are read after that.
		 shellProcess = Runtime.getRuntime().exec("sh");
		 os = new DataOutputStream(shellProcess.getOutputStream());
		 os.write(this.topCommand.getBytes());
	     os.writeBytes("\n");
	     os.flush();
	     
	     os.writeBytes("exit\n");
	     os.flush();
	     shellProcess.waitFor();
	     
	     output = new StringBuilder();
	     StringBuilder errOutput = new StringBuilder();
	
	     reader = new BufferedReader(new 
	    		 InputStreamReader(shellProcess.getInputStream()));
	     errReader = new BufferedReader(new 
	        InputStreamReader(shellProcess.getErrorStream()));
	     String line;
	     while ((line = reader.readLine()) != null)
	     {
	    	 output.append(line);
	    	 this.outputLines.add(line);
	     }
	     while ((line = errReader.readLine()) != null)
	     {
	       errOutput.append(line);
	     }
	   }
	   catch (IOException e)
	   {
		   e.printStackTrace();
	   } catch (Exception e) {
		   e.printStackTrace();
	   } finally{
		   try
	       {
	         if (os != null) {
	           os.close();
	         }
	         if (reader != null) {
	           reader.close();
	         }
	         if (errReader != null) {
	           errReader.close();
	         }
	         // The process is destroyed and the field set to null even after an exception, so the
	         // next pass starts a fresh shell.
	         if (shellProcess != null)
	         {
	           shellProcess.destroy();
	           this.shellProcess = null;
	         }
	      }
	      catch (IOException e)
	      {
	    	  e.printStackTrace();
	      }
	  }
	  
	  boolean firstNewRow = true;
	  
	  // create the new cpuUsageRow which mainps the applications to there Cpu usages
	  if (output != null)
	  {
	    for (int i = 0; i < this.outputLines.size(); i++)
	    {
	      String outputLine = (String)outputLines.get(i);
	      // Skipping lines of 30 characters or fewer also keeps substring(9, 13) within bounds.
	      if (outputLine.length() <= 30) {
	        continue;
	      }
	      
	      // Fixed columns: the PID is in characters 0-5 and the percentage ("%3ld%%", such as
	      // " 12%") is in 9-12. Header lines fail the digit test below.
	      String pidText = outputLine.substring(0, 6).trim();
	      String percentText = outputLine.substring(9, 13).trim();
	      if (pidText.matches("\\d+"))
	      {
	        int pid = Integer.parseInt(pidText);
	        for (Iterator iterator = appProcs.iterator(); iterator.hasNext();)
	        {
	          ActivityManager.RunningAppProcessInfo procInfo = 
	            (ActivityManager.RunningAppProcessInfo)iterator.next();
	          // Only the running app process whose pid equals the top row's PID is used; the break
	          // below ends the scan once that process is handled.
	          if (procInfo.pid != pid) {
	            continue;
	          }
	
	          String[] packages = procInfo.pkgList;
	          for (int k = 0; k < packages.length; k++)
	          {
	            ApplicationInfo appInfo = 
	              (ApplicationInfo)this.appInfoByPackage.get(packages[k]);
	            // Packages missing from the lookup map, including this app's own, and apps whose
	            // process name is "system" get no row.
	            if ((appInfo == null) || (appInfo.processName.equals("system"))) {
	              continue;
	            }
	            if (rowsByPackage.containsKey(appInfo.packageName))
	            {
	            	CpuUsageRow row = 
		              (CpuUsageRow)rowsByPackage.get(appInfo.packageName);
				 
		              if (row != null)
		              {
		                try
		                {
		                  // Drops the trailing percent sign, so "12%" becomes 12. If that exceeds
		                  // the stored usagePercent, only usageText changes, to "12.0%", and
		                  // usagePercent keeps its earlier value. A value that fails to parse
		                  // leaves the row unchanged.
		                  int percentNumber = Integer.parseInt((String)
		                    percentText.subSequence(0, percentText.length() - 1));
		                  if (percentNumber > row.usagePercent) {
		                    row.usageText = 
		                      (String.format("%.1f", Float.valueOf(percentNumber)) + "%");
		                  }
		                } catch (Exception e) {
		                	
		                }
		              }
	              
	            }
	            else
	            {
	              
	              CpuUsageRow row = new CpuUsageRow(this, appInfo, percentText);
	              
	              // firstNewRow is local, so in each round only the first newly created row can have
	              // a 0% reading raised to 0.1%.
	              if (firstNewRow) {
	                // percentText was trimmed at its creation, so "0%" minus its last character
	                // gives "0", which parses to 0 and sets the row to 0.1%.
	                if (row.usagePercent == 0.0F)
	                {
	                  int percentNumber = 0;
	                  try
	                  {
	                    String percent = percentText.substring(0, percentText.length() - 
	                      1).trim();
	                    percentNumber = Integer.parseInt(percent);
	                    if (percentNumber == 0) {
	                      row.usagePercent = 0.1f;
	                      row.usageText = "0.1%";
	                    }
	                  } catch (Exception e) {
	                	  
	                  }
	                }
	                firstNewRow = false;
	              }
	              // New rows are appended in the order their PIDs appear in top's output, and the
	              // map entry stops later passes from adding a second row for the same package.
	              this.rows.add(row);
	              rowsByPackage.put(appInfo.packageName, row);
	            }
	          }
	          break;
	        }
	        
	      }
	    }
	    
	    // Traced from onCreate: pass 1 sets round to 1 and pass 2 sets it to 2, and both run
	    // another pass; pass 3 sets it to 3 and sends message 2, so one refresh samples top three
	    // times.
	    this.round += 1;
	    if ((this.round < 3) && (this.sampleLimit > 0))
	    {
	      loadProcessUsage();
	      return;
	    }
	    Message msg = this.handler.obtainMessage();
	    msg.what = 2;
	    this.handler.sendMessage(msg);
	  }
	}

}
