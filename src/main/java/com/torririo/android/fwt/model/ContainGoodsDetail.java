/*
 * One page of GoodsDetail records paired with the total page count. Constructors and setters store
 * the list reference directly, so later changes to that list show through this object.
 */
package com.torririo.android.fwt.model;

import java.util.List;

/**
 * 产品详情模型
 * 
 * @ClassName: ContainGoodsDetail
 */
public class ContainGoodsDetail {
	/**
	 * 总页数
	 */
	private int totalPageNumber;
	/**
	 * 产品
	 */
	private List<GoodsDetail> data;

	public ContainGoodsDetail() {
		super();
	}

	/**
	 * @param totalPageNumber
	 * @param data
	 */
	public ContainGoodsDetail(int totalPageNumber, List<GoodsDetail> data) {
		super();
		this.totalPageNumber = totalPageNumber;
		this.data = data;
	}

	public List<GoodsDetail> getData() {
		return data;
	}

	public int getTotalPageNumber() {
		return totalPageNumber;
	}

	public void setData(List<GoodsDetail> data) {
		this.data = data;
	}

	public void setTotalPageNumber(int totalPageNumber) {
		this.totalPageNumber = totalPageNumber;
	}

	/**
	 * Prints the list through List.toString, which in turn calls each GoodsDetail's toString.
	 */
	@Override
	public String toString() {
		return "ContainGoodsDetail [totalPageNumber=" + totalPageNumber
				+ ", data=" + data + "]";
	}

}
