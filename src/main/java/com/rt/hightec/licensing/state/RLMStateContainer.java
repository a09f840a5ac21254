/*
 * Maps integer status values to RLMState objects that carry a short text and, for some values, a
 * longer explanation. getRLMState builds the single container on its first call, runs init to fill
 * a list with every known entry, and then indexes that list into a HashMap keyed by each entry's
 * value. Later calls only read the map. Values with no entry do not fail: they get a fresh
 * RLMState whose two texts are both the UNKNOWN marker, and that object is not stored.
 */
package com.rt.hightec.licensing.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * From outside, the class is reached only through getRLMState, its single public static method,
 * while the instance itself stays private.
 */
public class RLMStateContainer {

	/**
	 * Used for both texts of the placeholder returned for a value that init never registered.
	 */
	public static final String UNKNOWN = "unknown";
	/**
	 * Holds entries in the order init adds them; it is read only to fill the registry.
	 */
	private List<RLMState> rlmStates = new ArrayList<RLMState>();
	/**
	 * Lookup table keyed by RLMState.getValue(); since no value appears twice in init, each list
	 * entry ends up with its own key.
	 */
	private HashMap<Integer, RLMState> rlmStateRegistry = new HashMap<Integer, RLMState>();
	/**
	 * Created lazily by getRLMState; stays null until the first lookup.
	 */
	private static RLMStateContainer instance;

	/**
	 * Private, so getRLMState is the only place an instance is made, and init runs once for it.
	 */
	private RLMStateContainer(){
	}

	/**
	 * Static, so callers need no reference to the container. Returns the registered entry for
	 * state, or a new unregistered placeholder. For example, -4 finds the entry labelled "Wrong
	 * host for authorization", while -121, which falls in the gap between -120 and -122, gives
	 * RLMState(-121, "unknown", "unknown").
	 */
	public static RLMState getRLMState(int state){
		// The first call creates and fills the container; every later call skips this block and
		// reuses it.
		if(instance == null){
			instance = new RLMStateContainer();
			// init must run before the lookup below, or the empty registry would turn every value
			// into a placeholder.
			instance.init(); 
		}
		// The int argument is boxed to an Integer to match the map's key type.
		RLMState rlmState = instance.rlmStateRegistry.get(state);
		// Unknown values are built on each call and never added to the registry, so two lookups of
		// the same unknown value return different objects.
		if(rlmState == null){
			// The requested value is passed through as the first argument, so the placeholder is
			// built with the number that was asked for.
			rlmState = new RLMState(state, UNKNOWN, UNKNOWN); 
		}
		// Never returns null: either the registered entry or the placeholder built above.
		return rlmState;
	}

	/**
	 * Fills rlmStates with one RLMState per known value, each built from the value, a short text
	 * and a longer text, then copies them into rlmStateRegistry. The order of the adds does not
	 * matter for lookups, because the registry is keyed by value.
	 */
	public void init(){
		// Entries from -101 to -143 are listed out of numeric order and have an empty longer text;
		// -121 is not among them, so it resolves to a placeholder.
		rlmStates.add(new RLMState(-136, "Error in HTTP transaction with Activation server", "")); 
		rlmStates.add(new RLMState(-135, "Activation server built with incorrect license key", "")); 
		rlmStates.add(new RLMState(-134, "Bad status return from Activation server", "")); 
		rlmStates.add(new RLMState(-119, "Authentication failed", "")); 
		rlmStates.add(new RLMState(-113, "Bad communications handshake", "")); 
		rlmStates.add(new RLMState(-107, "HELLO message for wrong server", "")); 
		// This entry and the one for -43 further down differ only in the capital letter of their
		// short text; they stay separate because lookups go by value.
		rlmStates.add(new RLMState(-131, "Bad hostname in license file or port@host", "")); 
		rlmStates.add(new RLMState(-123, "Bad parameter passed to RLM function", "")); 
		rlmStates.add(new RLMState(-108, "Error in private key", "")); 
		rlmStates.add(new RLMState(-118, "Error in public key", "")); 
		rlmStates.add(new RLMState(-130, "Bad/missing/expired RLM license", "")); 
		rlmStates.add(new RLMState(-116, "bind() error", "")); 
		rlmStates.add(new RLMState(-132, "Can't connect to specified URL (activation)", "")); 
		rlmStates.add(new RLMState(-127, "Can't create 'single' lockfile", "")); 
		rlmStates.add(new RLMState(-114, "Can't get ethernet address", "")); 
		rlmStates.add(new RLMState(-128, "Can't open 'single' lockfile", "")); 
		rlmStates.add(new RLMState(-129, "Can't set lock for 'single'", "")); 
		rlmStates.add(new RLMState(-111, "Connection refused at server", "")); 
		rlmStates.add(new RLMState(-137, "Demo already created on this system", "")); 
		rlmStates.add(new RLMState(-138, "Demo install file write error", "")); 
		rlmStates.add(new RLMState(-122, "ISV-defined hostid already registered", "")); 
		rlmStates.add(new RLMState(-141, "The RLM evaluation license compiled into this binary has expired", "")); 
		rlmStates.add(new RLMState(-126, "Heartbeat handler already installed", "")); 
		rlmStates.add(new RLMState(-110, "Internal error", "")); 
		rlmStates.add(new RLMState(-115, "malloc() error", "")); 
		rlmStates.add(new RLMState(-106, "Unexpected response", "")); 
		rlmStates.add(new RLMState(-103, "Network (msg()) error", "")); 
		rlmStates.add(new RLMState(-105, "Error reading from network", "")); 
		rlmStates.add(new RLMState(-104, "Error writing to network", "")); 
		rlmStates.add(new RLMState(-139, "No \"rlm\" license available", "")); 
		rlmStates.add(new RLMState(-140, "RLM is unlicensed on this platform", "")); 
		// Each add appends to the list; nothing checks for a repeated value at this stage, so
		// uniqueness rests on the table as written.
		rlmStates.add(new RLMState(-101, "No handle supplied to call", "")); 
		rlmStates.add(new RLMState(-112, "No server to connect to", "")); 
		rlmStates.add(new RLMState(-133, "Operation not allowed on server", "")); 
		rlmStates.add(new RLMState(-102, "Can't read license data", "")); 
		rlmStates.add(new RLMState(-125, "Roam File read error", "")); 
		rlmStates.add(new RLMState(-124, "Roam File write error", "")); 
		rlmStates.add(new RLMState(-142, "Server rejected (too old)", "")); 
		rlmStates.add(new RLMState(-109, "Error signing authorization", "")); 
		rlmStates.add(new RLMState(-117, "socket() error", "")); 
		rlmStates.add(new RLMState(-143, "Unlicensed RLM option", "")); 
		rlmStates.add(new RLMState(-120, "Can't write new license file", "")); 
		// From here to -36 the entries cover -1 to -51 and carry a longer explanation as the third
		// argument; -18 and -20 are absent and resolve to placeholders.
		rlmStates.add(new RLMState(-22, "All licenses in use", "All licenses are currently in use, and the user did not request to be queued. This request will succeed at some other time when some licenses are checked in.")); 
		rlmStates.add(new RLMState(-44, "Application is inactive", "Your application is set to the inactive state (with (rh, 0), and you have called ().")); 
		rlmStates.add(new RLMState(-7, "bad date format - not permanent or dd-mm-yy", "The expiration, start, or issued date wasn't understood, eg, 316-mar-2010 or 31-jun-2010. You'd probably never see this in the field unless somebody had tampered with the license file.")); 
		rlmStates.add(new RLMState(-43, "bad hostname in license file or port@host", "The hostname in the license file is not valid on this network.")); 
		rlmStates.add(new RLMState(-5, "Bad key in authorization", "The signature in the license line is not valid, i.e. it does not match the remainder of the data in the license.")); 
		rlmStates.add(new RLMState(-41, "Bad parameter to rlm() call", "This currently happens if a checkout request is made for < 0 licenses.")); 
		rlmStates.add(new RLMState(-6, "Requested version not supported", "Your application tried to check out a license at a higher version than was available, e.g., you specified v5, but the available license is for v4.")); 
		rlmStates.add(new RLMState(-38, "time() call failure", "The system call time() failed")); 
		rlmStates.add(new RLMState(-17, "Error communicating with server", "This indicates a basic communication error with the license server, either in a network initilization, read, or write call.")); 
		rlmStates.add(new RLMState(-49, "Demo license has expired", "Detached Demo license has expired.")); 
		rlmStates.add(new RLMState(-3, "Authorization has expired", "The only license available has expired. This error will only be returned for local license lines, never from a license server.")); 
		rlmStates.add(new RLMState(-50, "Failed host back up - failover server released license", " If you application is holding a license from a failover server, when the main server comes back up, the failover server will drop all the licenses it is serving, and you will get this status.")); 
		// Several longer texts, this one included, start with a space; they are passed through as
		// written, so the stored text keeps it.
		rlmStates.add(new RLMState(-25, "In queue for license", " All licenses are in use, and the user requested queueing by setting the RLM environment variable.")); 
		rlmStates.add(new RLMState(-21, "No heartbeat response received", "Your application did not receive a response to a heartbeat message which it sent. This would happen when you call (), or automatically if you called ().")); 
		rlmStates.add(new RLMState(-23, "No hostid on uncounted license", " Uncounted licenses always require a hostid.")); 
		rlmStates.add(new RLMState(-28, "Server does not know this license handle", "This is an internal server error. It will be returned usually when you are attempting to return a roaming license early.")); 
		rlmStates.add(new RLMState(-9, "No license auth supplied to call", "This is an internal error.")); 
		rlmStates.add(new RLMState(-19, "No license handle", "No license handle supplied to an () call or () call.")); 
		rlmStates.add(new RLMState(-1, "No authorization for product", "rlm() did not find a product to satisfy your request.")); 
		rlmStates.add(new RLMState(-42, "Roam operations not allowed on failover server", "A failover server has taken over for a primary server, and a roaming license was requested. Roaming licenses can only be obtained from primary servers. Re-try the request later when the primary server is up.")); 
		rlmStates.add(new RLMState(-13, "Not on the feature include list", " The end-user has specified an INCLUDE list for this product, and you are not on it.")); 
		rlmStates.add(new RLMState(-12, "Not on the includeall list", " The end-user has specified an INCLUDEALL list for this product, and you are not on it.")); 
		rlmStates.add(new RLMState(-30, "Not on the roam include list", " The end-user has specified an INCLUDE list for this product, and you are not on it.")); 
		rlmStates.add(new RLMState(-45, "User is not on the named-user list", " You are not on the named user list for this product.")); 
		rlmStates.add(new RLMState(-37, "License start date in the future", "The start date in the license hasn't occurred yet, e.g., today you try to check out a license containing startrlmStates.add(1-mar-2030.")); 
		rlmStates.add(new RLMState(-4, "Wrong host for authorization", "The hostid in the license doesn't match the hostid of the machine where the software is running.")); 
		rlmStates.add(new RLMState(-2, "Authorization is for another ISV", "The license you are requesting is in the license file, but it is for a different ISV.")); 
		rlmStates.add(new RLMState(-10, "On excludeall list", " The end-user has specified an EXCLUDEALL list for this product, and you are on it.")); 
		rlmStates.add(new RLMState(-29, "On roam exclude list", " The end-user has specified an EXCLUDE list for this product, and you are on it.")); 
		rlmStates.add(new RLMState(-11, "On feature exclude list", " The end-user has specified an EXCLUDE list for this product, and you are on it.")); 
		rlmStates.add(new RLMState(-14, "Request would go over license MAX", "The end-user set a license MAX usage option for a user or group. This checkout request would put this user/group/host over that limit.")); 
		// Its longer text describes a successful checkout, yet it is added like any other value,
		// and the constructor receives no argument setting it apart from the failures around it.
		rlmStates.add(new RLMState(-39, "Request goes over license soft", "This license checkout causes the license usage to go over it's soft limit. The checkout is successful, but usage is now in the overdraft mode.")); 
		rlmStates.add(new RLMState(-48, "Portable hostid removed", "The license is locked to a portable hostid (dongle), and the hostid was removed after the license was acquired by the application.")); 
		rlmStates.add(new RLMState(-15, "License (rlm)removed by server", "An end-user removed this license.")); 
		rlmStates.add(new RLMState(-34, "Cannot check out rlm license", "A license was requested to roam, but the application cannot check out an rlm license.")); 
		rlmStates.add(new RLMState(-27, "Roam time exceeds maximum", "The roam time specified in a checkout request is longer than either the license-specified maximum roaming time or the end-user's ROAM option specification.")); 
		rlmStates.add(new RLMState(-33, "Problem with roam file", "There was a problem writing the roam data file on the application's computer.")); 
		rlmStates.add(new RLMState(-16, "Unexpected response from server", "The application received a response from the license server which it did not expect. This is an internal error.")); 
		rlmStates.add(new RLMState(-51, "Server lost it's transferred license", "Your license was served by a server which had received transferred licenses from another license server. The originating license server may have gone down, in which case, your server will lose the licenses which were transferred to it.")); 
		rlmStates.add(new RLMState(-26, "License syntax error", "This is an internal error.")); 
		rlmStates.add(new RLMState(-24, "License timed out by server", "Your application did not send any heartbeats to the license server and the end-user specified a TIMEOUT option in the ISV server options file.")); 
		rlmStates.add(new RLMState(-8, "checkout request for too many licenses", "Your checkout request will never work, because you have asked for more licenses than are issued.")); 
		rlmStates.add(new RLMState(-31, "Too many licenses roaming already", "A request was made to roam a license, but there are too many licenses roaming already (set by the end-user ROAM option).")); 
		rlmStates.add(new RLMState(-46, "Terminal server/remote desktop disabled", "The only available license has Terminal Server disabled.")); 
		rlmStates.add(new RLMState(-47, "Running on Virtual Machines disabled", "The only available license has virtual machines disabled, and your application is running on a virtual machine.")); 
		rlmStates.add(new RLMState(-32, "License expires before roam period ends", "A roaming license was requested, but the only license which can fulfill the request will expire before the roam period ends.")); 
		rlmStates.add(new RLMState(-40, "Clock setback detected", "RLM has detected that the clock has been set back. This error will only happen on expiring licenses.")); 
		rlmStates.add(new RLMState(-35, "Wrong platform for client", "The license specifies platformsrlmStates.add(xxx, but the application is not running on one of these platforms.")); 
		rlmStates.add(new RLMState(-36, "Wrong timezone for client", "The license specifies an allowed timezone, but the application is running on a computer in a different timezone.")); 
		// Entries from -1001 to -1020 form a third range with empty longer texts; -1001 and -1002
		// share the same short text, so only their values tell them apart.
		rlmStates.add(new RLMState(-1001, "Key: ", "")); 
		rlmStates.add(new RLMState(-1002, "Key: ", "")); 
		rlmStates.add(new RLMState(-1003, "No product definition ", "")); 
		rlmStates.add(new RLMState(-1004, "Can't write keyf table ", "")); 
		rlmStates.add(new RLMState(-1005, "Activation key already used", "")); 
		rlmStates.add(new RLMState(-1006, "Missing hostid ", "")); 
		rlmStates.add(new RLMState(-1007, "Invalid hostid type ", "")); 
		rlmStates.add(new RLMState(-1008, "Bad HTTP transaction - UNUSED after v3.0BL4 ", "")); 
		rlmStates.add(new RLMState(-1009, "Can't lock activation DB ", "")); 
		rlmStates.add(new RLMState(-1010, "Can't read activation DB ", "")); 
		rlmStates.add(new RLMState(-1011, "Can't write licf table ", "")); 
		rlmStates.add(new RLMState(-1012, "Clock incorrect on client ", "")); 
		rlmStates.add(new RLMState(-1013, "Bad redirect from server ", "")); 
		rlmStates.add(new RLMState(-1014, "Too many hostid changes for Refresh activation ", "")); 
		rlmStates.add(new RLMState(-1015, "Domain on blacklist ", "")); 
		rlmStates.add(new RLMState(-1016, "Domain not on whitelist ", "")); 
		rlmStates.add(new RLMState(-1017, "Activation key expired ", "")); 
		rlmStates.add(new RLMState(-1018, "HTTP request denied ", "")); 
		rlmStates.add(new RLMState(-1019, "HTTP internal server error ", "")); 
		// This closes the third range, which has no gaps between -1001 and -1020.
		rlmStates.add(new RLMState(-1020, "Bad/missing generator file ", "")); 
		// In Java -0 is the int 0, so getRLMState(0) finds this entry; together with the next
		// entry these are the only non-negative values in the table.
		rlmStates.add(new RLMState(-0, "license was activated, first request, activation count consumed", "")); 
		// A lookup of 1 returns this entry; 2 or any higher value has no entry and gets a
		// placeholder.
		rlmStates.add(new RLMState(1, "license previously activated. Activation count is not consumed; the prior license is returned.", "")); 

		// Copies the list into the map; put would replace an earlier entry with the same value,
		// which none in the table has.
		for(RLMState rlmState: rlmStates){
			// getValue supplies the key, so an entry is found by the number it was built with, not
			// by its position in the list.
			rlmStateRegistry.put(rlmState.getValue(), rlmState); 
		}
	}
}
