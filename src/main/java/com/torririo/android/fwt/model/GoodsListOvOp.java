/*
 * Maps a compact goods list entry to an ORMLite table, with good_id as the primary key and
 * regionId indexed for lookups by region. It carries part of a goods record plus display data such
 * as the thumbnail path, the page and web URL strings, and the name and id of the entry's region.
 * ORMLite fills rows through the no-argument constructor, and the full constructor sets all
 * fifteen fields in one call. The accessors read and write the fields directly, with no
 * validation.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 移动惠 商品表
 *
 */
public class GoodsListOvOp {
	/**
	 * The key is a primitive int, so an entry never has a null id; an unset one is 0.
	 */
	@DatabaseField(id=true)
	private int good_id;//商品id
	@DatabaseField
	private String name;//商品名称
	@DatabaseField
	private String sn;//商品编号
	@DatabaseField
	private Double weight;//重量
	@DatabaseField
	private Double price;//价格
	@DatabaseField
	private Double mktPrice;//市场价
	@DatabaseField
	private int enableStore;//允许购买
	@DatabaseField
	private String thumbnail;//缩略图路径
	@DatabaseField
	private int storeId;	//商店id
	@DatabaseField
	private String storeName; //商店名称
	@DatabaseField
	private String pageUrl;
	@DatabaseField
	private String webUrl;
	@DatabaseField
	private long createTime;
	@DatabaseField
	private String regionName;
	/**
	 * index = true makes ORMLite create a database index on this column when it builds the table,
	 * which serves queries that filter by region id; note that regionId is a String while storeId
	 * is an int.
	 */
	@DatabaseField(index = true)
	private String regionId;
	public GoodsListOvOp() {
		super();
	}
	/**
	 * Assigns each argument to its field one to one; createTime, regionName and regionId come
	 * last, after webUrl, so positional callers must keep that order.
	 */
	public GoodsListOvOp(int good_id, String name, String sn, Double weight,
			Double price, Double mktPrice, int enableStore, String thumbnail,
			int storeId, String storeName, String pageUrl, String webUrl,
			long createTime,String regionName,String regionId) {
		super();
		this.good_id = good_id;
		this.name = name;
		this.sn = sn;
		this.weight = weight;
		this.price = price;
		this.mktPrice = mktPrice;
		this.enableStore = enableStore;
		this.thumbnail = thumbnail;
		this.storeId = storeId;
		this.storeName = storeName;
		this.pageUrl = pageUrl;
		this.webUrl = webUrl;
		this.createTime=createTime;
		this.regionName=regionName;
		this.regionId = regionId;
	}
	public long getCreateTime() {
		return createTime;
	}
	public int getEnableStore() {
		return enableStore;
	}
	public int getGood_id() {
		return good_id;
	}
	public Double getMktPrice() {
		return mktPrice;
	}
	public String getName() {
		return name;
	}
	public String getPageUrl() {
		return pageUrl;
	}
	public Double getPrice() {
		return price;
	}
	public String getRegionId() {
		return regionId;
	}
	public String getRegionName() {
		return regionName;
	}
	public String getSn() {
		return sn;
	}
	public int getStoreId() {
		return storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public String getWebUrl() {
		return webUrl;
	}
	public Double getWeight() {
		return weight;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setEnableStore(int enableStore) {
		this.enableStore = enableStore;
	}
	public void setGood_id(int good_id) {
		this.good_id = good_id;
	}
	public void setMktPrice(Double mktPrice) {
		this.mktPrice = mktPrice;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	public void setWeight(Double weight) {
		this.weight = weight;
	}
	/**
	 * Lists all fifteen fields in declaration order, printing null strings and Double values as
	 * "null".
	 */
	@Override
	public String toString() {
		return "GoodsListOvOp [good_id=" + good_id + ", name=" + name
				+ ", sn=" + sn + ", weight=" + weight + ", price=" + price
				+ ", mktPrice=" + mktPrice + ", enableStore=" + enableStore
				+ ", thumbnail=" + thumbnail + ", storeId=" + storeId
				+ ", storeName=" + storeName + ", pageUrl=" + pageUrl
				+ ", webUrl=" + webUrl + ", createTime=" + createTime
				+ ", regionName=" + regionName + ", regionId=" + regionId + "]";
	}
	
}
