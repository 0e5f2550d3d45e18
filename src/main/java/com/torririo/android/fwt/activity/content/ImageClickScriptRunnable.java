package com.torririo.android.fwt.activity.content;

class ImageClickScriptRunnable implements Runnable {
	final WebContentActivity activity;
	
	ImageClickScriptRunnable(WebContentActivity activity){
		this.activity = activity;
	}
    @Override
    public void run() {
        // Blocks the running thread for 3 s first. An interrupt is only logged, and the script is
        // still injected.
        try
        {
             Thread.sleep(3000);
        }
        catch (InterruptedException e)
        {
             e.printStackTrace();
        }
        
        // Each image click calls wmfw.onGetImgs with the host, every image src and the clicked
        // image's index.
        // A WebView takes calls on its own (main) thread only, so the script is posted there.
        activity.webView.post(new Runnable() {
            @Override
            public void run() {
                activity.webView.loadUrl("javascript:function indexOf(array,obj){for(var i=0;i<array.length;i++){if(array[i]==obj)return i;}return -1;};function getImgs(){var imgs=new Array();for(var i=0;i<document.images.length;i++){var img=document.images[i];imgs.push(img.getAttribute('src'));};return imgs;};(function setImgs(){for(var i=0;i<document.images.length;i++){var img=document.images[i];img.onclick=function(e){window.wmfw.onGetImgs(window.location.host,getImgs(),indexOf(document.images,e.target))};}}());");
            }
        });

   }
}
