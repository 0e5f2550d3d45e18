/*
 * Shares text, images, music, videos and web pages to WeChat through the Tencent SDK. registWxApi
 * fills the static api that every send method calls, so it has to run first, or sendReq throws
 * NullPointerException. Each send method wraps one media object in a WXMediaMessage and may attach
 * a 100x100 JPEG thumbnail made by getBitmapBytes. It then builds a SendMessageToWX.Req whose
 * scene is the friend session only when type equals WXSceneSession, and the timeline otherwise.
 */
package com.torririo.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 微信分享帮助类
 */
public class WxUtils {

    /**
     * Set only by registWxApi, which replaces it on every call; all send methods read it without a
     * null check.
     */
    private static IWXAPI api;

    /**
     * 将bitmap正方形裁剪并缩放后转成JPEG格式的byte数组
     * 
     * @param bmp 源图片
     * @param needRecycle 是否回收源图片
     * @param w 目标宽度
     * @param h 目标高度
     * @return JPEG数据
     */
    private static byte[] getBitmapBytes(Bitmap bmp, boolean needRecycle, int w, int h) {

        // The output is exactly w by h in RGB_565, which has no alpha channel, so it holds only
        // opaque colour.
        Bitmap bitMap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitMap);

        int tempL, tempT, tempR, tempB;
        // The crop is the top-left square whose side is the shorter edge, not a centred one. A
        // 300x200 source and a 200x300 source both give the rectangle (0, 0, 200, 200), which is
        // then scaled into w by h.
        if (bmp.getHeight() > bmp.getWidth()) {
            tempL = tempT = 0;
            tempR = bmp.getWidth();
            tempB = bmp.getWidth();
        } else {
            tempL = tempT = 0;
            tempR = bmp.getHeight();
            tempB = bmp.getHeight();
        }
        Rect originRect = new Rect(tempL, tempT, tempR, tempB);
        // The destination fills the whole output, so a w different from h would stretch the square
        // crop.
        Rect desRect = new Rect(0, 0, w, h);
        canvas.drawBitmap(bmp, originRect, desRect, null);
        // Recycling waits until the source has been drawn. Every caller in this class passes
        // false, so the caller's bitmap stays usable.
        if (needRecycle) {
            bmp.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; the scaled bitmap is recycled right away
        // because only its encoded bytes are kept.
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        bitMap.recycle();
        byte[] result = output.toByteArray();
        // toByteArray has already copied the bytes, and closing a ByteArrayOutputStream has no
        // effect, so a failure here cannot change the result.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 注册appId
     * 
     * @param context 上下文
     * @return 微信API实例
     */
    public static IWXAPI registWxApi(Context context) {
        // A new IWXAPI replaces any earlier one, so the most recent registration is the one all
        // later sends use; the same app id string goes to both calls.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        return api;
    }

    /**
     * 发送图片
     * 
     * @param imageData
     *            要发送的图片byte[]
     * @param imagePath
     *            要发送图片的路径
     * @param imageUrl
     *            要发送图片的URL
     * @param type
     *            0：好友 1：朋友圈
     */
    public static void sendImageWx(byte[] imageData, String imagePath,
            String imageUrl, int type) {
        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject();
        // 设置发送的图片数据
        if (imageData != null) {
            // Each source is set only when non-null, so any mix of data, path and URL can be sent,
            // and absent ones keep their defaults.
            imgObj.imageData = imageData;
        }
        if (imagePath != null) {
            imgObj.imagePath = imagePath;
        }
        if (imageUrl != null) {
            imgObj.imageUrl = imageUrl;
        }
        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        try {
            // 从网上获取网络图片
            URL url = new URL(imageUrl);
            // The thumbnail is always downloaded from imageUrl, even when imageData or imagePath
            // is given. A null or malformed imageUrl throws from new URL, and the catch below then
            // skips sending entirely. The download runs on the calling thread.
            InputStream is = url.openStream();
            // decodeStream gives null for data it cannot decode, which makes getBitmapBytes throw;
            // this also ends in the catch without sending.
            Bitmap thumb = BitmapFactory.decodeStream(is);
            msg.thumbData = getBitmapBytes(thumb, false, 100, 100); // 设置缩略图
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // transaction字段用于唯一标识一个请求
            req.transaction = "image" + System.currentTimeMillis();
            // The transaction is a type prefix plus the current milliseconds, so two calls differ
            // only when they fall in different milliseconds.
            req.message = msg;
            // SendMessageToWX.Req.WXSceneTimeline:分享到朋友圈
            // SendMessageToWX.Req.WXSceneSession：分享到好友会话
            req.scene = type == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            // 将req发送到微信
            api.sendReq(req);
        } catch (Exception e) {
            // Every failure in the block, whether URL, network, decode or send, is only printed;
            // the caller gets no result or exception.
            e.printStackTrace();
        }

    }

    /**
     * 发送音乐
     * 
     * @param musicUrl
     *            音乐链接
     * @param title
     *            标题
     * @param description
     *            描述
     * @param thumb
     *            标题图片
     * @param type
     *            0：好友 1：朋友圈
     */
    public static void sendMusicWx(String musicUrl, String title,
            String description, Bitmap thumb, int type) {
        // 初始化一个WXMusicObject对象
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;
        // 用WXMusicObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = description;
        // 设置缩略图
        if (thumb != null) {
            // The thumbnail is optional here; with needRecycle false, the caller keeps ownership
            // of thumb.
            msg.thumbData = getBitmapBytes(thumb, false, 100, 100); // 设置缩略图
        }
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于唯一标识一个请求
        req.transaction = "music" + System.currentTimeMillis();
        req.message = msg;
        // 0：分享到好友会话 其他：分享到朋友圈
        req.scene = type == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        // 将req发送到微信
        api.sendReq(req);
    }

    /**
     * 发送视频
     * 
     * @param videoUrl
     *            视频链接
     * @param title
     *            标题
     * @param description
     *            描述
     * @param thumb
     *            标题图片
     * @param type
     *            0：好友 1：朋友圈
     */
    public static void sendVideoWx(String videoUrl, String title,
            String description, Bitmap thumb, int type) {
        // 初始化一个WXVideoObject对象
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        // 用WXVideoObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;
        // 设置缩略图
        if (thumb != null) {
            msg.thumbData = getBitmapBytes(thumb, false, 100, 100); // 设置缩略图
        }
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于唯一标识一个请求
        req.transaction = "video" + System.currentTimeMillis();
        req.message = msg;
        // 0：分享到好友会话 其他：分享到朋友圈
        req.scene = type == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        // 将req发送到微信
        api.sendReq(req);
    }

    /**
     * 发送网页
     * 
     * @param webpageUrl
     *            网页链接
     * @param title
     *            标题
     * @param description
     *            描述
     * @param thumb
     *            标题图片
     * @param type
     *            0：好友 1：朋友圈
     */
    public static void sendWebPageWx(String webpageUrl, String title,
            String description, Bitmap thumb, int type) {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // webpageUrl is passed through without checking, so a null or empty value reaches the SDK
        // unchanged.
        webpage.webpageUrl = webpageUrl;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // 设置缩略图
        if (thumb != null) {
            msg.thumbData = getBitmapBytes(thumb, false, 100, 100); // 设置缩略图
        }
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于唯一标识一个请求
        req.transaction = "webPage" + System.currentTimeMillis();
        req.message = msg;
        // 0：分享到好友会话 其他：分享到朋友圈
        req.scene = type == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        // 将req发送到微信
        api.sendReq(req);
    }

    /**
     * 发送文本
     * 
     * @param text
     *            文本内容
     * @param type
     *            0：好友 1：朋友圈
     */
    public static void sendWx(String text, int type) {
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject(text);
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text fills both the text object and the message description.
        msg.description = text;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于唯一标识一个请求
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        // 0：分享到好友会话 其他：分享到朋友圈
        req.scene = type == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        // 将req发送到微信
        api.sendReq(req);
    }
}
