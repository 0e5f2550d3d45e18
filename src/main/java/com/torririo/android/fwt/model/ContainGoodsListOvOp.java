/*
 * One page of GoodsListOvOp entries paired with the total page count, with no logic beyond
 * accessors and toString.
 */
package com.torririo.android.fwt.model;

import java.util.List;

/**
 * 产品列表
 * 
 * @ClassName: ContainGoodsListOvOp
 */
public class ContainGoodsListOvOp {
	/**
	 * 总页数
	 */
	private int totalPageNumber;
	/**
	 * 产品列表
	 */
	private List<GoodsListOvOp> data;

	public ContainGoodsListOvOp() {
		super();
	}

	/**
	 * @param totalPageNumber
	 * @param data
	 */
	public ContainGoodsListOvOp(int totalPageNumber, List<GoodsListOvOp> data) {
		// Stores the caller's list reference itself, and totalPageNumber is not checked against
		// the list size.
		super();
		this.totalPageNumber = totalPageNumber;
		this.data = data;
	}

	public List<GoodsListOvOp> getData() {
		return data;
	}

	public int getTotalPageNumber() {
		return totalPageNumber;
	}

	public void setData(List<GoodsListOvOp> data) {
		this.data = data;
	}

	public void setTotalPageNumber(int totalPageNumber) {
		this.totalPageNumber = totalPageNumber;
	}

	/**
	 * Prints data via List.toString, which calls each entry's toString.
	 */
	@Override
	public String toString() {
		return "containGoodsListOvOp [totalPageNumber=" + totalPageNumber
				+ ", data=" + data + "]";
	}

}
