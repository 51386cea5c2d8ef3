package com.lanvelor.fnsdk.test.tool.xm_game_data_center;

public final class R {
	public static final class drawable {
		public static final int fnsdk_demo_app_icon=0x7f010000;
		private drawable() {}
	}
	public static final class xml {
		public static final int fn_file_paths=0x7f0c0001;
	}
	public static final class string {
		public static final int fnsdk_demo_app_name=0x7f090080;
	}
	public static final class layout {
		public static final int fnsdk_demo_activity_main_v2=0x7f070015;
		public static final int fnsdk_demo_div_line=0x7f070016;
		public static final int fnsdk_demo_panel_view=0x7f070017;
		public static final int fnsdk_demo_panel_view_tab_btn=0x7f070018;
		public static final int fnsdk_demo_trace_list_item=0x7f070019;
	}
	public static final class id {
		public static final int fn_btn_clear=0x7f050047;
		public static final int fn_div_line_title=0x7f050048;
		public static final int fn_layout_all=0x7f050049;
		public static final int fn_layout_custom=0x7f05004a;
		public static final int fn_layout_trace=0x7f05004b;
		public static final int fn_line_for_horizontal=0x7f05004c;
		public static final int fn_line_for_vertical=0x7f05004d;
		public static final int fn_list=0x7f05004e;
		public static final int fn_panel_layout=0x7f05004f;
		public static final int fn_panel_layout_content=0x7f050050;
		public static final int fn_panel_layout_title=0x7f050051;
		public static final int fn_panel_layout_title_extra=0x7f050052;
		public static final int fn_panel_layout_title_tab=0x7f050053;
		public static final int fn_panel_tab_btn=0x7f050054;
		public static final int fn_panel_tab_btn_bg=0x7f050055;
		public static final int fn_title=0x7f050056;
		public static final int fn_trace_tv_expand=0x7f050057;
		public static final int fn_trace_tv_msg=0x7f050058;
	}
}
