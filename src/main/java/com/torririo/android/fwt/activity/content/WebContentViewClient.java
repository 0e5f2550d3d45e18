/*
 * WebView client for WebContentActivity that mirrors the file-download client. Each finished load
 * starts the activity's cache task, restyles the page by script, then either ends a refresh or
 * posts a delayed progress message; errors blank the page and show the failure state. Link clicks
 * are rewritten onto the base host, then sent to an external viewer or offered as a download into
 * the SD card cache directory. The two static helpers hold the routing rules and are also called
 * by FileDownloadWebViewClient.
 */
package com.torririo.android.fwt.activity.content;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.utils.SDCardUtils;
import com.torririo.android.utils.T;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class WebContentViewClient extends WebViewClient {
	final WebContentActivity activity;
	
	WebContentViewClient(WebContentActivity activity){
		this.activity = activity;
	}
    @Override
    public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The cache task starts before the null check on webView, so it runs on every finished
            // load.
            activity.startCacheTask();
            if(activity.webView!=null){
                if(!ThemeHelper.isDayColor()){
                    activity.webView.loadUrl("javascript:setPattern(" + 0+")");
                }
                activity.webView.loadUrl("javascript:setFont(" + activity.fontSize + ")");
                activity.webView.loadUrl("javascript:$(\"img\").removeAttr(\"height\");");

            }

            if(activity.refreshing){
            	activity.refreshLayout.refreshFinish(0);
            }else{
            	activity.progressHandler.sendEmptyMessageDelayed(0, 500);
            }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
    		String description, String failingUrl) {
    	super.onReceivedError(view, errorCode, description, failingUrl);
    	
    	view.loadUrl("javascript:document.body.innerHTML=\"\"");
    	// -1 marks the failed state for both the overlay and a running refresh, unlike the 0 sent
    	// after a good load.
    	activity.keepOutView.hideProgress(true, -1);
    	if(activity.refreshing){
    		activity.refreshLayout.refreshFinish(-1);
    	}
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

    	// true tells the WebView the click was handled here; it stays false only when no SD card
    	// is present, which lets the WebView load the link itself.
    	boolean result = false;
    	url = onBaseHost(url, activity.baseUrl);
    	if(opensInBrowser(url)){
    		Intent intent = new Intent();
    		intent.setAction(Intent.ACTION_VIEW);
    		intent.setData(Uri.parse(url));
    		activity.startActivity(intent);
    		result = true;
    		
    	}else{
    		try {
    			
    			if(SDCardUtils.sdCardExist()){
    				
				// Only the file name comes from the decoded url; the download listeners get the
				// url still encoded.
				String fileURL = URLDecoder.decode(url,"UTF-8");
				String saveDirectory = SDCardUtils.getSDPath() + "/" + "torririo/fwt/filecache/";
				String fileName = SDCardUtils.convertUrlToFileName(fileURL);
				File destFile = new File(saveDirectory + fileName);
				AlertDialog.Builder builder = null;
			       if(destFile.exists()){
		    			builder = activity.createAlertBuilder("提示", "该文件已经存在");
		    			builder.setPositiveButton("打开", new OpenCachedFileClickListener(this,destFile));
		    			builder.setNegativeButton("下载", new ResumeDownloadClickListener(this,url,saveDirectory,fileName));
		    		}else{
		    			builder = activity.createAlertBuilder("文件下载", "文件名称:\n"+fileName+"\n保存地址：\n"+saveDirectory);
		    			builder.setPositiveButton("确定", new SaveFileClickListener(this,url,saveDirectory,fileName));
		    			builder.setNegativeButton("取消", new CancelClickListener(this));
		    		}
			       if(builder!=null)
			    	   builder.show();
    			}else{
    				T.showShort(activity.getApplicationContext(), "没有SD卡不能进行文件下载");
    				return result;
    			}    			
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
    		// This line is also reached after a caught exception, so a failed dialog still
    		// suppresses WebView navigation.
    		result = true;
    	}
    	
        return result;
    }

    /** The url with its scheme and host replaced by baseUrl, unless it holds baseUrl or has no "://". */
    static String onBaseHost(String url, String baseUrl) {
    	int sep = url.indexOf("://");
    	if(sep < 0 || url.indexOf(baseUrl) != -1){
    		return url;
    	}
    	int slash = url.indexOf("/", sep+"://".length());
    	return url.replaceAll(slash < 0 ? url : url.substring(0, slash), baseUrl);
    }

    /**
     * Page-like links and links without "://" (tel:, mailto:) open in the browser; anything else is
     * offered as a file download. The extension is the text after the last '.', ignoring any query:
     * "x.gov.cn/" gives "cn/", and "d.htm?id=1" gives "htm".
     */
    static boolean opensInBrowser(String url) {
    	// Any query is cut off first so that its dots do not affect the extension.
    	String pathUrl = url.indexOf("?") == -1 ? url : url.substring(0, url.indexOf("?"));
    	String fileExt = pathUrl.substring(pathUrl.lastIndexOf(".")+1);
    	// Matching ignores case, so "PAGE.HTML" and "x.Org/" also open in the browser.
    	return url.indexOf("://") < 0 || fileExt.equalsIgnoreCase("html")
    			|| fileExt.equalsIgnoreCase("htm")
    			|| fileExt.equalsIgnoreCase("shtml")
    			|| fileExt.equalsIgnoreCase("stm")
    			|| fileExt.equalsIgnoreCase("shtm")
    			|| fileExt.equalsIgnoreCase("asp")
    			|| fileExt.equalsIgnoreCase("cn")
    			|| fileExt.equalsIgnoreCase("cn/")
    			|| fileExt.equalsIgnoreCase("com")
    			|| fileExt.equalsIgnoreCase("com/")
    			|| fileExt.equalsIgnoreCase("gov")
    			|| fileExt.equalsIgnoreCase("gov/")
    			|| fileExt.equalsIgnoreCase("net")
    			|| fileExt.equalsIgnoreCase("net/")
    			|| fileExt.equalsIgnoreCase("int")
    			|| fileExt.equalsIgnoreCase("int/")
    			|| fileExt.equalsIgnoreCase("edu")
    			|| fileExt.equalsIgnoreCase("edu/")
    			|| fileExt.equalsIgnoreCase("mil")
    			|| fileExt.equalsIgnoreCase("mil/")
    			|| fileExt.equalsIgnoreCase("org")
    			|| fileExt.equalsIgnoreCase("org/");
    }
}
