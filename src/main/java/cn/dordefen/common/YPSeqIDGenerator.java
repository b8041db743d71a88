/*
 * Gives out sequence IDs from one lazily created shared instance; each ID is the current
 * millisecond time followed by a random number from 10000 to 99999.
 */
package cn.dordefen.common;

public class YPSeqIDGenerator {
	
	public synchronized static YPSeqIDGenerator getInstance() {
		
		if (sSingleton == null) {
			sSingleton = new YPSeqIDGenerator();
		}
		return sSingleton;
	}
	
	private static YPSeqIDGenerator sSingleton = null;
	
	public String seqId() {
		
		return String.valueOf(System.currentTimeMillis()) + String.valueOf(Math.round(Math.random()*(99999-10000) + 10000));
		
	}
}
