package net.ixtano.himanager.autoclean;

/**
 * 晃动回调接口
 */
public interface ShakeListener {
	
	/** 重度晃动 */
	public void onShakeHard();

	/** 轻度晃动 */
	public void onShakeLight();
}
