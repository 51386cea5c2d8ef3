package com.lanvelor.fnsdk.tool.httpdns;

public final class R {
	
	
	public static final class id {
		public static final int fn_btn_test1=0x7f020001;
		public static final int fn_btn_test2=0x7f020002;
		public static final int fn_tv_msg=0x7f020014;
		private id() {}
	}
	
	public static final class layout {
		public static final int fnsdk_demo_activity_main=0x7f030000;
		private layout() {}
	}
}
