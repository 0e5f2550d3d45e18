/*
 * One page of EsGoodsCat results: the list for this page together with the total page count.
 */
package com.torririo.android.fwt.model;

import java.util.List;

/**
 * 包含querygoodscat的分页record 模型
 * 
 * @ClassName: ContainGoodsCat
 */
public class ContainGoodsCat {
	/**
	 * 总页数
	 */
	private int totalPageNumber;
	/**
	 * 产品类目表
	 */
	private List<EsGoodsCat> data;

	public ContainGoodsCat() {
		super();
	}

	/**
	 * @param totalPageNumber
	 * @param data
	 */
	public ContainGoodsCat(int totalPageNumber, List<EsGoodsCat> data) {
		// Keeps the given list reference itself, not a copy, and it may be null.
		super();
		this.totalPageNumber = totalPageNumber;
		this.data = data;
	}

	public List<EsGoodsCat> getData() {
		return data;
	}

	public int getTotalPageNumber() {
		return totalPageNumber;
	}

	public void setData(List<EsGoodsCat> data) {
		this.data = data;
	}

	public void setTotalPageNumber(int totalPageNumber) {
		this.totalPageNumber = totalPageNumber;
	}

}
