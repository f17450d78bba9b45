/*
 * Receives one of three payment outcomes: success, failure or cancel.
 */
package pay;

public interface PayListener {
	
	void onSuccess();
	
	void onFailure();
	
	void onCancel();
}
