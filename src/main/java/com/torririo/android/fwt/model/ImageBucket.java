/*
 * Groups the images of one folder as a name, a list of ImageItem and a count, with no database
 * mapping. count is set on its own, apart from imageList, so nothing here keeps it equal to the
 * list's size.
 */
package com.torririo.android.fwt.model;

import java.util.List;

/**
 * 图片文件夹的ＢＥＡＮ
 */
public class ImageBucket {
	
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
	
	public ImageBucket() {
		super();
	}
	
	public ImageBucket(int count, String bucketName,
			List<ImageItem> imageList) {
		super();
		this.count = count;
		this.bucketName = bucketName;
		this.imageList = imageList;
	}

	public String getBucketName() {
		return bucketName;
	}
	public int getCount() {
		return count;
	}
	public List<ImageItem> getImageList() {
		return imageList;
	}
	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setImageList(List<ImageItem> imageList) {
		this.imageList = imageList;
	}

}
