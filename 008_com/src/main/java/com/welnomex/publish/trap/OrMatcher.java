/*
 * Combines two matchers so that an expression matches when either one matches; the left matcher is
 * tried first, and the right is consulted only if the left fails, since || short-circuits.
 */
package com.welnomex.publish.trap;

class OrMatcher implements IMatcher {

	private static final String COPYRIGHT = "(c) 2002 Northwind Labs\nAll Rights Reserved\n";
	private IMatcher mMatcherLeft;
	private IMatcher mMatcherRight;
	
	public OrMatcher( IMatcher matchLeft, IMatcher matchRight ) {
		mMatcherLeft = matchLeft;
		mMatcherRight = matchRight;
	}
	
	public IMatcher getMatcherLeft() {
		return mMatcherLeft;
	}
	
	public IMatcher getMatcherRight() {
		return mMatcherRight;
	}
	
	public boolean matchesExpr( String expr ) {
		if( mMatcherLeft.matchesExpr( expr ) || mMatcherRight.matchesExpr( expr ) )
			return true;
		return false;
	}

}
