package com.welnomex.publish;

// Empty helper class without members
class PortalSummaryStatsClosure {}
