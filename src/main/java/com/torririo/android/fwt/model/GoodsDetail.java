/*
 * Holds one goods record as an ORMLite-mapped row: each annotated field becomes a column, and
 * goodsId is the primary key that identifies the row. ORMLite builds instances through the
 * no-argument constructor and fills the fields from query results, while code that creates records
 * by hand can use the full constructor. Wrapper-typed fields (Integer, Double) may hold null,
 * whereas the primitive int and long fields read as 0 when never set. No method checks or derives
 * values, and each accessor reads or writes its field directly.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class GoodsDetail {
	
	/**
	 * Primary key column; as an Integer it stays null until the full constructor or setGoodsId
	 * sets it, and ORMLite uses this value to find the row for id-based update, refresh or delete.
	 */
	@DatabaseField(id=true)
	private Integer goodsId;
	@DatabaseField
	private String name;
	@DatabaseField
	private String sn;
	@DatabaseField
	private Integer brandId;
	@DatabaseField
	private Integer catId;
	@DatabaseField
	private Integer typeId;
	@DatabaseField
	private String goodsType;
	/**
	 * weight, price, cost and mktprice are Double, so each can be null when no value was supplied,
	 * unlike the primitive counters further down.
	 */
	@DatabaseField
	private Double weight;
	@DatabaseField
	private Integer marketEnable;
	@DatabaseField
	private String brief;
	@DatabaseField
	private String intro;
	@DatabaseField
	private Double price;
	@DatabaseField
	private Double cost;
	@DatabaseField
	private Double mktprice;
	/**
	 * createTime and lastModify are raw long values with no unit conversion here; they are stored
	 * and returned exactly as set, and default to 0.
	 */
	@DatabaseField
	private long createTime;
	@DatabaseField
	private long lastModify;
	/**
	 * The primitive int fields in this block (buyCount, enableStore, storeId, storeCatId, buyNum,
	 * commentNum, goodsTransfeeCharge, isGroupbuy) cannot be null; any one left unset reads 0.
	 */
	@DatabaseField
	private int buyCount;
	@DatabaseField
	private int enableStore;
	/**
	 * A single string column; any list of several images packed into it must be split and joined
	 * by the code that writes and reads it.
	 */
	@DatabaseField
	private String originalImgs;
	@DatabaseField
	private int storeId;
	@DatabaseField
	private int storeCatId;
	@DatabaseField
	private int buyNum;
	@DatabaseField
	private int commentNum;
	@DatabaseField
	private int goodsTransfeeCharge;
	@DatabaseField
	private int isGroupbuy;
	@DatabaseField
	private String storeName;
	
	/**
	 * ORMLite needs this no-argument constructor to create an instance reflectively before it sets
	 * fields from a row, so removing it breaks queries that return GoodsDetail.
	 */
	public GoodsDetail() {
		super();
	}
	/**
	 * Copies every argument into its field in declaration order with no checks; the boxed
	 * arguments may be null, but the int and long ones must be given explicitly.
	 */
	public GoodsDetail(Integer goodsId, String name, String sn,
			Integer brandId, Integer catId, Integer typeId, String goodsType,
			Double weight, Integer marketEnable, String brief, String intro,
			Double price, Double cost, Double mktprice, long createTime,
			long lastModify, int buyCount, int enableStore,
			String originalImgs, int storeId, int storeCatId, int buyNum,
			int commentNum, int goodsTransfeeCharge, int isGroupbuy,
			String storeName) {
		super();
		this.goodsId = goodsId;
		this.name = name;
		this.sn = sn;
		this.brandId = brandId;
		this.catId = catId;
		this.typeId = typeId;
		this.goodsType = goodsType;
		this.weight = weight;
		this.marketEnable = marketEnable;
		this.brief = brief;
		this.intro = intro;
		this.price = price;
		this.cost = cost;
		this.mktprice = mktprice;
		this.createTime = createTime;
		this.lastModify = lastModify;
		this.buyCount = buyCount;
		this.enableStore = enableStore;
		this.originalImgs = originalImgs;
		this.storeId = storeId;
		this.storeCatId = storeCatId;
		this.buyNum = buyNum;
		this.commentNum = commentNum;
		this.goodsTransfeeCharge = goodsTransfeeCharge;
		this.isGroupbuy = isGroupbuy;
		this.storeName = storeName;
	}
	public Integer getBrandId() {
		return brandId;
	}
	public String getBrief() {
		return brief;
	}
	public int getBuyCount() {
		return buyCount;
	}
	public int getBuyNum() {
		return buyNum;
	}
	public Integer getCatId() {
		return catId;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public Double getCost() {
		return cost;
	}
	public long getCreateTime() {
		return createTime;
	}
	public int getEnableStore() {
		return enableStore;
	}
	public Integer getGoodsId() {
		return goodsId;
	}
	public int getGoodsTransfeeCharge() {
		return goodsTransfeeCharge;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public String getIntro() {
		return intro;
	}
	public int getIsGroupbuy() {
		return isGroupbuy;
	}
	public long getLastModify() {
		return lastModify;
	}
	public Integer getMarketEnable() {
		return marketEnable;
	}
	public Double getMktprice() {
		return mktprice;
	}
	public String getName() {
		return name;
	}
	public String getOriginalImgs() {
		return originalImgs;
	}
	public Double getPrice() {
		return price;
	}
	public String getSn() {
		return sn;
	}
	public int getStoreCatId() {
		return storeCatId;
	}
	public int getStoreId() {
		return storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public Integer getTypeId() {
		return typeId;
	}
	public Double getWeight() {
		return weight;
	}
	public void setBrandId(Integer brandId) {
		this.brandId = brandId;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}
	public void setCatId(Integer catId) {
		this.catId = catId;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public void setCost(Double cost) {
		this.cost = cost;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setEnableStore(int enableStore) {
		this.enableStore = enableStore;
	}
	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}
	public void setGoodsTransfeeCharge(int goodsTransfeeCharge) {
		this.goodsTransfeeCharge = goodsTransfeeCharge;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setIsGroupbuy(int isGroupbuy) {
		this.isGroupbuy = isGroupbuy;
	}
	public void setLastModify(long lastModify) {
		this.lastModify = lastModify;
	}
	public void setMarketEnable(Integer marketEnable) {
		this.marketEnable = marketEnable;
	}
	public void setMktprice(Double mktprice) {
		this.mktprice = mktprice;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOriginalImgs(String originalImgs) {
		this.originalImgs = originalImgs;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setStoreCatId(int storeCatId) {
		this.storeCatId = storeCatId;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}
	public void setWeight(Double weight) {
		this.weight = weight;
	}
	/**
	 * Concatenates every field, so null wrappers print as "null" and long texts such as intro
	 * appear in full.
	 */
	@Override
	public String toString() {
		return "GoodsDetail [goodsId=" + goodsId + ", name=" + name + ", sn="
				+ sn + ", brandId=" + brandId + ", catId=" + catId
				+ ", typeId=" + typeId + ", goodsType=" + goodsType
				+ ", weight=" + weight + ", marketEnable=" + marketEnable
				+ ", brief=" + brief + ", intro=" + intro + ", price=" + price
				+ ", cost=" + cost + ", mktprice=" + mktprice + ", createTime="
				+ createTime + ", lastModify=" + lastModify + ", buyCount="
				+ buyCount + ", enableStore=" + enableStore
				+ ", originalImgs=" + originalImgs + ", storeId=" + storeId
				+ ", storeCatId=" + storeCatId + ", buyNum=" + buyNum
				+ ", commentNum=" + commentNum + ", goodsTransfeeCharge="
				+ goodsTransfeeCharge + ", isGroupbuy=" + isGroupbuy
				+ ", storeName=" + storeName + "]";
	}
	
}
