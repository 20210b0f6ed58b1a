package com.ibm.tivoli.itcam.dc.ctg.access;

/**
 * Accessors that the instrumentation adds to the CICS gateway's ECI request classes: the
 * request's fields (getters and setters prefixed with _itcam_) and the fields the collector adds
 * to carry its own state across the request (start time, end-GPS flag, original commarea).
 */
public interface ICTGRequest {

	public int _itcam_getCall_Type();

	public int _itcam_getExtend_Mode();

	public String _itcam_getProgram();

	public String _itcam_getServer();

	public String _itcam_getTransid();

	public byte[] _itcam_getCommarea();

	public void _itcam_setCommarea(byte[] commarea);

	public int _itcam_getCommarea_Length();

	public void _itcam_setCommarea_Length(int length);

	public boolean isCommareaInboundLength();

	public int getCommareaInboundLength();

	public boolean isCommareaOutboundLength();

	public int getCommareaOutboundLength();

	public void setCommareaOutboundLength(int length);

	public long getcdnStartTime();

	public void setcdnStartTime(long startTime);

	public boolean getcdnEndGpsCalled();

	public void setcdnEndGpsCalled(boolean called);

	public byte[] getcdnOrigCommarea();

	public void setcdnOrigCommarea(byte[] commarea);

	public int getcdnOrigCommAreaLength();

	public void setcdnOrigCommAreaLength(int length);

	public int getcdnOrigCommAreaOutboundLength();

	public void setcdnOrigCommAreaOutboundLength(int length);
}
