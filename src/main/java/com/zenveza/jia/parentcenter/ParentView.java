/*
 * Declares the callbacks a presenter invokes on the parent-center screen once network requests
 * finish: success methods receive the parsed response object, while failure callbacks exist only
 * for the grade update and user-info requests.
 */
package com.zenveza.jia.parentcenter;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.login.data.GetUserInfoResponse;
import com.zenveza.jia.login.data.SetPwdThirdBindResponse;
import com.zenveza.jia.vip.data.VipInfoResponse;

public interface ParentView extends IBaseView{

    public void updateGradeSuccess(UpdateSetResponse updateSetResponse);

    public void updateGradeFailure();

    public void getUserInfoSuccess(GetUserInfoResponse getUserInfoResponse);

    public void getUserInfoFail();

    public void thirdLoginSuccess(SetPwdThirdBindResponse setPwdThirdBindResponse);

    void getInfoSuccess(VipInfoResponse vipInfoResponse);

    void getMoneyListResponseSuccess(ParentGetMoneyListResponse moneyListResponse);
}
