// Stand-in for the ad SDK, a service that can't be had here: no ads, no network.
package smapps;

public interface AdListener {
	// status: the result of a full-screen ad that is over
	void advanceState(int status);
}
