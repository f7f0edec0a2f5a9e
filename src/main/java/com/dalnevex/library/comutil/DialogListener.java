package com.dalnevex.library.comutil;

/**
 * Utility.showDialog() 내부 동작에 대한 리스너
 */
public interface DialogListener {
	/**
	 * .setPositiveButton 클릭시 호출
	 */
	void onClickOK();

	/**
	 * .setNegativeButton 클릭시 호출
	 */
	void onClickCancel();
}
