/*
 * Holds one goods category as a plain in-memory object. It has no persistence annotations, so
 * unlike the ORMLite models beside it, it is not mapped to a database table. Categories form a
 * tree through parentId, which the code stores but never validates.
 */
package com.torririo.android.fwt.model;

/**
 * 商品分类
 */
public class EsGoodsCat {
	
	private int catId; // 分类 ID
	private String name; // 分类名
	/**
	 * Holds the catId of another category. The class does not check that the parent exists or that
	 * the links form no cycle.
	 */
	private int parentId; // 父分类 ID
	private String catPath; // 访问路径
	private int goodsCount; // 商品数量
	private int catOrder; // 分类排序
	private int typeId; // 类型ID
	/**
	 * Kept as a String rather than a boolean, so callers must compare its text.
	 */
	private String listShow; // 是否显示在首页列表中
	private String image; // 分类图片
	
	public EsGoodsCat() {
	}

	/**
	 * Assigns nine fields by position. goodsCount, catOrder and typeId are adjacent ints, so
	 * swapping them still compiles.
	 */
	public EsGoodsCat(int catId, String name, int parentId, String catPath,
			int goodsCount, int catOrder, int typeId, String listShow,
			String image) {
		super();
		this.catId = catId;
		this.name = name;
		this.parentId = parentId;
		this.catPath = catPath;
		this.goodsCount = goodsCount;
		this.catOrder = catOrder;
		this.typeId = typeId;
		this.listShow = listShow;
		this.image = image;
	}

	public int getCatId() {
		return catId;
	}

	public int getCatOrder() {
		return catOrder;
	}

	public String getCatPath() {
		return catPath;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public String getImage() {
		return image;
	}

	public String getListShow() {
		return listShow;
	}

	public String getName() {
		return name;
	}

	public int getParentId() {
		return parentId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public void setCatOrder(int catOrder) {
		this.catOrder = catOrder;
	}

	public void setCatPath(String catPath) {
		this.catPath = catPath;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setListShow(String listShow) {
		this.listShow = listShow;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	@Override
	public String toString() {
		return "EsGoodsCat [catId=" + catId + ", name=" + name + ", parentId="
				+ parentId + ", catPath=" + catPath + ", goodsCount="
				+ goodsCount + ", catOrder=" + catOrder + ", typeId=" + typeId
				+ ", listShow=" + listShow + ", image=" + image + "]";
	}
	
	
	
}
