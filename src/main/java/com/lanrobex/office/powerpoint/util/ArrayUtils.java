package com.lanrobex.office.powerpoint.util;

public class ArrayUtils {
	/**
	 * 정렬된 int 배열의 [start, endd) 구간에서 key와 같거나 큰 값 중 가장 작은 값의 index를 반환한다.
	 * 모든 값이 key보다 작으면 endd를 반환한다.
	 * @param key 찾을 키 값
	 * @return 찾은 인덱스
	 */
	public static int binarySearch(int[] array,
			final int key,
			int start,int endd) {

		// 이분 검색법(Binary Search) 사용.
		int lo = 	start;
		// hi starts at the last index; an empty range (start == endd) returns endd before any
		// element is read.
		if(start>=endd) return endd;
		int hi = endd-1;
		while(lo<hi){
			int mid = (lo+hi)>>1;
			// array[mid] >= key
			// 이면 아래쪽 절반을, array[mid] < key
			// 이면 위쪽 절반에서 찾아야 한다.
			if(array[mid] >= key){
				hi = mid;
			}else{
				lo = mid +1;
			}
		}
		// Here lo == hi. Only the final element can still be below key, so the result moves one
		// past it. Example: {1,3,5}, key 6 gives 3.
		int mid = (lo+hi)>>1;
		return array[mid]<key?mid+1:mid;
	}
}
