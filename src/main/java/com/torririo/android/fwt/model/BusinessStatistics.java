/*
 * Holds two business counts as ints, with no database annotations and no logic beyond the
 * accessors and toString.
 */
package com.torririo.android.fwt.model;

/**
 * 办件统计
 * 
 * @Description: 办件统计
 * @ClassName: BusinessStatistics
 */
public class BusinessStatistics {
	/**
	 * 已完成办件总数量
	 */
	private int StartBusinessCount;
	/**
	 * 办件总数量
	 */
	private int EndBusinessCount;

	public BusinessStatistics() {
		super();
	}

	/**
	 * @param startBusinessCount
	 * @param endBusinessCount
	 */
	public BusinessStatistics(int startBusinessCount, int endBusinessCount) {
		// Stores both counts unchecked, so nothing enforces any relation between them or rules out
		// negatives.
		super();
		StartBusinessCount = startBusinessCount;
		EndBusinessCount = endBusinessCount;
	}

	public int getEndBusinessCount() {
		return EndBusinessCount;
	}

	public int getStartBusinessCount() {
		return StartBusinessCount;
	}

	public void setEndBusinessCount(int endBusinessCount) {
		EndBusinessCount = endBusinessCount;
	}

	public void setStartBusinessCount(int startBusinessCount) {
		StartBusinessCount = startBusinessCount;
	}

	@Override
	public String toString() {
		// Prints both counts under their field names.
		return "BusinessStatistics [StartBusinessCount=" + StartBusinessCount
				+ ", EndBusinessCount=" + EndBusinessCount + "]";
	}

}
