/*
 * Turns a numeric error code from the server into an int message id through a single static
 * switch. Most codes map to an R.string entry or a numeric literal, and many codes share one
 * result. The same R.string.kk_op_not_support_error is reached from several separate case groups.
 * Codes that match no case are logged under the tag "ErrorCode" and get a fixed fallback value.
 * The mapping keeps no fields, so its result depends only on the argument.
 */
package com.galmeto.meshow.http;

import com.galmeto.meshow.R;
import com.galmeto.meshow.util.Logger;

public final class ErrorCodeMapper {

	/**
	 * Starts from one value, lets the matching case overwrite it and returns whatever is left. For
	 * example, errno 1070103 returns R.string.kk_invalid_phone_format. Errno 1020103 matches an
	 * empty case and returns the starting 2131362240. Errno 0, which no case lists, is logged and
	 * returns 2131362311.
	 */
	public static int getErrorResId(int errno) {
        // Every case assigns a new value except the empty group for 1020103, 1020110, 1060103 and
        // 1410103, and the default assigns too, so only those four codes ever return this starting
        // value.
        int errRes = 2131362240;
        switch (errno) {
        // Small codes below 104 each map to their own value; any small code not listed here,
        // including 0 and negative numbers, goes to the default.
        case 1:
            errRes = 2131362315;
            break;
        case 2:
            errRes = 2131362207;
            break;
        case 3:
            errRes = 2131362321;
            break;
        case 80:
            errRes = 2131362204;
            break;
        case 90:
            errRes = 2131362318;
            break;
        case 91:
            errRes = 2131362319;
            break;
        case 92:
            errRes = 2131362317;
            break;
        case 93:
            errRes = 2131362203;
            break;
        case 103:
            errRes = 2131362316;
            break;
        // The switch matches exact values, not ranges, so a new code next to these, such as
        // 1020008 or 1060009, is not covered and reaches the default until it is added as its own
        // case.
        case 1020001:
        case 1020002:
        case 1020003:
        case 1020004:
        case 1020005:
        case 1020006:
        case 1020007:
        case 1060001:
        case 1060002:
        case 1060003:
        case 1060004:
        case 1060005:
        case 1060006:
        case 1060007:
        case 1060008:
            errRes = R.string.kk_op_not_support_error;
            break;
        // This group has no assignment and breaks straight away, so these four codes keep the
        // starting value rather than falling into the next case.
        case 1020103:
        case 1020110:
        case 1060103:
        case 1410103:
            break;
        // The same value is set again for 1130104 to 1130106 further down, so changing the message
        // for one group leaves the other group unchanged.
        case 1020104:
        case 1020108:
        case 1020109:
        case 1060106:
        case 1310104:
            errRes = 2131362244;
            break;
        case 1020105:
            errRes = R.string.kk_captcha_check_image_error;
            break;
        case 1020106:
        case 1020107:
        case 1060107:
        case 1060108:
        case 1310105:
        case 1310106:
            errRes = 2131362245;
            break;
        // Another kk_op_not_support_error group. This id is also assigned for the 1020/1060,
        // 3030/3040, 4010, 5010 and 7020 groups, so replacing it everywhere takes an edit in each
        // group.
        case 1030001:
        case 1030002:
        case 1030003:
        case 1070001:
        case 1070002:
        case 1070003:
        case 1070004:
        case 1070102:
            errRes = R.string.kk_op_not_support_error;
            break;
        case 1030102:
            errRes = R.string.kk_certificate_invalid;
            break;
        case 1050102:
        	errRes = R.string.term_deputy_user_has_no_course;
        	break;	
        // Codes from five different prefixes share one value here, so giving one of them its own
        // message means moving that case to a separate branch.
        case 1060012:
        case 1140005:
        case 1150005:
        case 5020004:
        case 5020008:
            errRes = 2131362314;
            break;      
        case 1070103:
            errRes = R.string.kk_invalid_phone_format;
            break;
        case 1130104:
        case 1130105:
        case 1130106:
        	errRes = 2131362244;
        	break;
        case 1140102:
        case 1150102:
        	errRes = R.string.kk_invalid_anchor;
        	break;
        case 1180009:
        case 1290009:	
        	errRes = R.string.new_family_op_not_support_by_not_family_member;
        	break;
    	case 1180103:  //你在家族申请列表中已存在，无需重复申请
    		errRes = R.string.have_duplicated_apply_list_in_family;
    		break;
    	case 1220009:
    		errRes = R.string.kk_family_member_full_in_family;
    		break;
    	case 1220011:
    		errRes = R.string.kk_you_not_belong_to_family;
    		break;
        case 1220012:
        	errRes = R.string.kk_op_not_support_for_non_family_member;
        	break;  
        case 1290102:
        	errRes = R.string.new_family_op_not_support_by_not_owner;
        	break;
        case 1290103:
        	errRes = R.string.new_family_op_not_support_by_family_exsit;
        	break;
        case 1310012:
            errRes = 2131362268;
            break;
        case 1310103:
        	errRes = R.string.kk_find_password_account_not_exit;
        	break;
    	case 1410102: //不能一次性赠送超过%d个用户
    		errRes = R.string.kk_can_not_send_more_than;
    		break;
    	case 1410104: //不能重复领系统分配的靓号
    		errRes = R.string.kk_can_not_get_repeat;
    		break;
        case 2220013:
        	errRes = R.string.kk_blur_exceeding_limit_error;
        	break;
        case 2220014:
        	errRes = R.string.kk_brightness_exceeding_limit_error;
        	break;
        case 2220015:
        	errRes = R.string.kk_zoom_exceeding_limit_error;
        	break;
        case 2230007:
        	errRes = R.string.kk_beautify_blur_not_does_exist_error;
        	break;
        case 2230008:
        	errRes = R.string.kk_beautify_brightness_not_does_exist_error;
        	break;
        case 2230009:
        	errRes = R.string.kk_beautify_zoom_not_does_exist_error;
        	break;        
        case 2230010:
        	errRes = R.string.kk_beautify_contrast_not_does_exist_error;
        	break;
        case 2230011:
        	errRes = R.string.kk_beautify_saturation_not_does_exist_error;
        	break;
        case 2230012:
        	errRes = R.string.kk_beautify_parameterName_not_does_exist_error;
        	break;
        case 2230013:
        	errRes = R.string.kk_beautify_level_not_does_exist_error;
        	break;
        case 3030001:
        case 3030002:
        case 3030003:
        case 3030004:
        case 3040001:
        case 3040002:
        case 3040003:
        case 3040004:
        	errRes = R.string.kk_op_not_support_error;
        	break;
        case 4010001:
        case 4010002:
        case 4010003:
        case 4010004:
        case 4010005:
        case 4010006:
        case 4010007:
        	errRes = R.string.kk_op_not_support_error;
        	break;
        case 4010008:
        	errRes = R.string.kk_live_unknow_error;
        	break;
        case 5010001:
        case 5010002:
        	errRes = R.string.kk_op_not_support_error;
        	break;
        case 5010102:
        	errRes = R.string.kk_open_live_goldcoin_not_enough;
        	break;
        case 5020102:
        	errRes = R.string.kk_live_open_error;
        	break;
        case 5100001:
        case 5100002:
        case 5100003:
        case 5100004:
        case 5100005:
        case 5100006:
        	errRes = 2131362206;
        	break;
        case 5100104:
        	errRes = R.string.kk_live_enter_password_error;
        	break;
        case 5100105:
        	errRes = R.string.kk_password_format_error;
        	break;
        case 5100106:
        	errRes = R.string.kk_password_too_long;
        	break;
        case 5120101:    //已经在房管列表
        	errRes = R.string.kk_already_in_super_list;
        	break;
        case 5120102:
        	errRes = R.string.kk_unable_operate_the_host;
        	break;
        case 5120103:
        	errRes = R.string.user_max_manager_limit;
        	break;
        // The 5170 codes are split. These fifteen share one value, while 5170101, 5170102 with
        // 5170103, 5170104 and 5170106 each get a neighbouring literal of their own below.
        case 5170001:
        case 5170002:
        case 5170003:
        case 5170004:
        case 5170005:
        case 5170006:
        case 5170007:
        case 5170008:
        case 5170009:
        case 5170010:
        case 5170011:
        case 5170012:
        case 5170105:
        case 5170107:
        case 5170108:
            errRes = 2131362859;
            break;
        case 5170101:
            errRes = 2131362860;
            break;
        case 5170102:
        case 5170103:
            errRes = 2131362861;
            break;
        case 5170104:
            errRes = 2131362862;
            break;
        case 5170106:
            errRes = 2131362863;
            break;
        case 7010001:
        case 7010002:
        case 7010003:
        	errRes = R.string.kk_ok_lived_params_error;
        	break;
        case 7020001:
        case 7020002:
        case 7020003:
        case 7020004:
        case 7020005:
        case 7020006:
            errRes = R.string.kk_op_not_support_error;
            break;
        case 30001005:
            errRes = 2131362312;
            break;
        case 40070102:
            errRes = 2131362261;
            break;
        case 40070105:
            errRes = 2131362265;
            break;
        // Reached for every unlisted code. It logs the code and returns 2131362311, which differs
        // from the starting value kept by the empty group, so the two outcomes give callers
        // different ids.
        default:
            Logger.error("ErrorCode", "unknow error=>" + errno);
            errRes = 2131362311;
            break;
        }
        return errRes;
    }
}
