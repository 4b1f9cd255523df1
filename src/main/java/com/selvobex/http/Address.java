/*
 * Collects the server endpoint URLs the app calls, each a public static string built by appending
 * a fixed path to HOST. The concatenation runs once, during static initialization and in
 * declaration order, so afterwards each field is a finished string; reassigning HOST at run time
 * leaves every derived field pointing at the old host. No field is final, so any code may read or
 * overwrite them, and they are the only state here. Several fields hold identical URLs, for
 * example TKMONEYDO and VIPDOQUESTION, TIKUPRACTICEFINISH and TIKUNEWSUBMIT, or
 * AiAppraisal_LV_UNLOCK and UNLOCK_LV, so editing one path does not change its twin.
 */
package com.selvobex.http;

public class Address {

     public static String HOST = System.getProperty("api.host", "https://api.quizbank.example/");

    /**
     * Not built from HOST; the system property api.host (read once, when this class loads) points
     * both at another server, and without it both stay as written.
     */
    public static String NETTEST=System.getProperty("api.host", "https://api.quizbank.example/") + "NewTiku/isInNet/userid/213952213952213952";


    //信息
    public static String INFO_SHOWMYINFOFORAPP = HOST + "info/showMyInfoforApp";
    //登录
    public static String INDEX_SENDSMS = HOST + "login/sendSms/";
    //验证图片
    public static String INDEX_IMAGE = HOST + "login/getVerify/";
    //编辑用户信息
    public static String INFO_SAVEMYINFOFORAPP = HOST + "info/saveMyInfoForApp";
    //获取课程订单列表数据
    public static String SHOWMYORDERSFORAPP = HOST + "info/showMyOrderInfo";
    //获取课程详细数据
    public static String ORDERINFO = HOST + "info/orderDetail";
    //取消课程订单
    public static String CANCELORDER = HOST + "info/cancelOrderForApp";
    //收货地址列表
    public static String ADDRESSLIST = HOST + "info/addressListForApp";
    //新增收货地址
    public static String ADDADDRESS = HOST + "info/addAddressForApp";
    //删除收货地址列表
    public static String DELADDRESS = HOST + "info/delAddressForApp";
    //修改地址
    public static String GETCTIYLIST = HOST + "getCtiyListForApps";
    //修改地址
    public static String SAVEADDRESS = HOST + "info/saveAddressForApp";
    //修改新增地址 取哪个的收货地址
    public static String SAVEADDRESSSHOWLIST = HOST + "info/saveAddressShowListForApp";
    //设置默认收货地址
    public static String SETDEFAULTADDRESS = HOST + "info/setDefaultAddressForApp";

    //微信
    public static String WXURL = HOST + "shop/wxurl";
    //支付宝地址
    public static String ZFBURL = HOST + "OpenPay/alipay_url/orderid/";
    //确认订单信息
    public static String COMMITORDERINORDER = HOST + "info/commitOrderInOrderForApp";
    //修改保存密码
    public static String SAVEPASSWORD = HOST + "login/savePasswordForApp";
    //邀请好友
    public static String SHEARKNOWLEDGE = HOST + "index/shareKnowledge/";
    public static String UPLOADIMAGE = HOST + "index/uploadimage";
    public static String BINDPROFESSION = HOST + "index/bindProfessionPrivateListFromApp";

    /**
     * 题库详情
     */
    public static String TKBUYINFO = HOST + "NewTiku/buyTikuDetail";
    /**
     * 听课知识点 题库知识点
     */
    public static String TKPOINT = HOST + "index/getSubjectSection";
    /**
     * 前往答题
     */
    public static String TKTI = HOST + "NewTiku/getSectionQuestionList";
    /**
     * 交卷
     */
    public static String TKFINISH = HOST + "NewTiku/newNextDoSecond";
    /**
     * 答题记录
     */
    public static String TKRECORD = HOST + "NewTiku/myExerciseRecord";
    /**
     * 继续答题
     */
    public static String TKKEEPDOTI = HOST + "NewTiku/continueDoQuestion";
    /**
     * 我的错题
     */
    public static String TKMYERROR = HOST + "NewTiku/myErrorQuestion";
    /**
     * 错题再做
     */
    public static String TKDOERRORTI = HOST + "NewTiku/doMyErrorQuestion";
    /**
     * 答题解析
     */
    public static String TKANAYLSIS = HOST + "NewTiku/new_examineAnalysis";
    /**
     * 备注
     */
    public static String TKUPERROR = HOST + "NewTiku/uploadingMyQuestionRecorded";
    /**
     * 题目收藏
     */
    public static String TKCOLLECT = HOST + "MobileNewTikuApi/questionCollect";
    /**
     * 查看笔记列表
     *
     */
    public static String TKNOTELIST = HOST + "MobileNewTikuApi/loveReadingZan";
    /**
     * 记笔记
     */
    public static String TKTAKENOTE = HOST + "MobileNewTikuApi/editMynoteOrAppendNote";
    /**
     * 题库购买
     */
    public static String TKCOMMIT = HOST + "shop/commitTikuOrder";
    /**
     * 赞 弃
     */
    public static String TKNOTEZAN = HOST + "MobileNewTikuApi/zanOrcaiOperation";
    /**
     * 排行榜
     */
    public static String TKRANK = HOST + "NewTikuErrorLineApi/lineNumber";
    /**
     * 推荐
     */
    public static String TKRECOMMEND = HOST + "MobileNewTikuApi/noopsyche";

    public static String TKERROR = Address.HOST + "Api/MobileNewTikuApi/MyErrorRecommend/";

    /**
     * 模拟多人答题
     */
    public static String TKMANYMOCK = HOST + "MobileNewTikuApi/newMorePersonExaminationDo";
    /**
     * 结合我的错题来做题
     */
    public static String TKEVA = HOST + "MobileNewTikuApi/evaluating";
    /**
     * 题型练习
     */
    public static String TKTYPE = HOST + "MobileNewTikuApi/questionTypesDoPractice";
    /**
     * 随机考试
     */
    public static String TKRONDOM = HOST + "MobileNewTikuApi/randomExamination";
    /**
     * 自定义考试
     */
    public static String TKDIY = HOST + "MobileNewTikuApi/userDefinedExamination";
    /**
     * 付费做
     */
    public static String TKMONEYDO = HOST + "NewTiku/vipDoQuestion";
    /**
     * 付费错题再做
     */
    public static String TKERRORBOOK = HOST + "NewTiku/vipTikuErrorDoQuestion";
    /**
     * 往期试卷
     */
    public static String TKOLDEXAM = HOST + "MobileNewTikuApi/yearsListDo";
    //错题回顾
    public static String TKFINDERROR = HOST + "NewTiku/newTikuError";
    //分享一道题
    public static String TKSHARE = HOST + "NewTiku/shareOneQuestion";
    /**
     * 带做题面板的题  老师讲课的知识点
     */
    public static String LCDOTI = HOST + "LiveSchool/getSectionOrExamIdToQuestion";

    /*题库付款*/
    public static String TIKUPAY = HOST + "Privilege/tikuorder";
    public static String PAYSUCCESS = HOST + "privilege/complete";
    public static String TIKUAUDIO = HOST + "MobileNewTikuApi/questiondevoice";

    public static String CHECKUSER = HOST + "Login/checkUserSendSnsCount";
    //1.获取实务类题型
    public static String TIKUPRACTICE = HOST + "NewTiku/doPracticeSkillsQuestion";
    //2.获取最底层小节列表
    public static String TIKUPRACTICELIST = HOST + "NewTiku/getSonSectionPracticeSkills";
    //3.交卷
    public static String TIKUPRACTICEFINISH = HOST + "NewTiku/newNextDo";
    //4.答题结果
    public static String TIKUPRACTICERESULT = HOST + "NewTiku/new_examination";
    //5.答题解析
    public static String TIKUPRACTICEANALYSIS = HOST + "NewTiku/practicalSkillAndAbilityAnalysis";
    //6.多媒体实务-开始考试
    public static String TIKUMULTIMEDIAT = HOST + "NewTiku/jnaiexam";
    //7.多媒体实务-交卷
    public static String TIKUNEWSUBMIT = HOST + "NewTiku/newNextDo";
    //8.多媒体实务-答案解析
    public static String TIKUMULTIMEDIAANALYSIS = HOST + "NewTiku/jnanswerreportaux";

    /***************************************************************************************/
    //金题库

    //初次进入练习页面
    public static String NEWPRACTICE = HOST + "NewTiku/getSectionList";

    // 精品测试
    public static String NEWTIKUBOUTIQUETEST = HOST + "NewTiku/getBuyTikuTitleList";

    //答题提交
    public static String NEWTIKUPRACTICESCORE = HOST + "NewTiku/practiceScore";

    //完成分析-题目统计信息
    public static String NEWTIKUSTATISTICS = HOST + "NewTiku/getQuestionStatisticsInfo";
    //练习记录
    public static String NEWTIKURECORD = HOST + "NewTiku/getPracticeRecord";
    //练习记录曲线图
    public static String NEWTIKUCURVETU = HOST + "NewTiku/getPracticeRecordStatistics";
    //获取多套错题集(包含多套错题，获取某套下的错题)
    public static String NEWTIKUERR1 = HOST + "NewTiku/getWrongSet";
    //多套错题目-错题再做
    public static String NEWTIKUERRREDO = HOST + "NewTiku/redoWrongSet";
    //移除某套错题(题型练习购买/多套错题 使用都相同 传wrongSetId 就移除指定 不传就移除题型练习的错题)
    public static String NEWTIKUERRTIREMOVE = HOST + "NewTiku/removeWrongSet";
    //获取题目收藏列表(题型, 章节)
    public static String COLLECTLIST = HOST + "NewTiku/getMyCollection";
    //题目收藏列表(根据章节点或题型id获取已收藏的题目)
    public static String ANALYSISLIST = HOST + "NewTiku/getCollectionQuestions";
    //获取笔记章节列表
    public static String NEWMYNOTE = HOST + "NewTiku/getMyNote";
    //获取笔记题目
    public static String NEWMYNOTEDATA = HOST + "NewTiku/getNoteQuestions";
    //模拟考试首页信息
    public static String TKMOCKEXAMHOME = HOST + "NewTiku/getSimulateInfo";
    //模拟考试历史考试列表
    public static String TKMOCKEXAMHISTORY = HOST + "NewTiku/getSimulateHistoryExam";
    //模拟考试报名(flag: 1报名专项，2补考)
    public static String TKMOCKEXAMENROLL = HOST + "NewTiku/simulateSignUp";
    //个人中心根据用户专业id是否有创建或领取模拟考试(检查是否能够参加考试是否已经参加考试)
    public static String TKMOCKEXAMINSPECT = HOST + "NewTiku/checkExamQualifications";
    //模拟考试-答题
    public static String TKMOCKEXAMANSWER = HOST + "NewTiku/getSimulateExamQuestions";
    //模拟考试-答题报告
    public static String TKMOCKEXAMPRESENTATION = HOST + "NewTiku/getSimulateExamReport";

    //每日一练
    public static String DAILYPRACTICE = HOST + "NewTiku/getJinTiKuDailyPractice";

    //每日一练答题
    public static String DAILYPRACTICEQUESTION = HOST + "MiniApps/getDailyPracticeQuestion";

    //获取全局配置登录赠送金币开关
    public static String INDEXJINTIKULOGINMESSAGE = HOST + "Index/indexJinTiKuLoginMessage";
    //首页按钮显示控制和悬浮按钮
    public static String JINTIKUSCREENINFO = HOST + "Index/getJinTiKuScreenInfo";
    //直播课列表
    public static String JINTIKULIVECOURSE = HOST + "Live/getJinTiKuLiveCourse";
    //直播课详情
    public static String JINTIKULIVECOURSEDETAILS = HOST + "Live/getJinTiKuLiveCourseDetails";
    //获取课程下视频列表
    public static String JINTIKULIVEQUESTION = HOST + "Live/getJinTiKuLiveQuestion";
    //////////////////////
    //获取真人模拟服务列表
    public static String FULLTRUESIMULATION = HOST + "NewTiku/getFullTrueSimulation";
    //真人模拟答题付费查看
    public static String VIPDOQUESTION = HOST + "NewTiku/vipDoQuestion";
    //确认订单数据
    public static String FULLTRUESIMULATIONCONFIRMORDERINFO= HOST + "NewTiku/fullTrueSimulationConfirmOrderInfo";
    //提交订单
    public static String COMMITTRUESIMULATIONORDER = HOST + "NewTiku/commitTrueSimulationOrder";
    //获取专业列表
    public static String GETJINTIKUPROFESSION = HOST + "Index/getJinTiKuProfession";

    //一键登录
    public static String CLICKLOGINMOBILEQUERY = HOST + "api/login/oneClickLoginMobile";
    //新验证码登录
    public static String NEWSENDSMS = HOST + "api/login/newSendSms";
    //人机验证的登录
    public static String SENDCODEHUMANMACHINELOGIN = HOST + "api/login/msgLoginJinTiKu";
    //密码登录
    public static String PASSWORDLOGIN = HOST + "api/login/passwordLogin";
    //找回密码-验证
    public static String CHANGEPASSWORDVERIFICATION = HOST + "api/login/changePasswordVerification";
    //忘记密码-确认更换密码
    public static String CONFIRMCHANGEPASSWORD = HOST + "api/login/confirmChangePassword";
    //首页数据
    public static String GETJINTIKUINDEX = HOST + "Index/getJinTiKuIndex";
    //app更新
    public static String UPDATEANDROID = HOST + "Index/getJinTiKuAppVersion";
    //获取评价弹窗数据
    public static String JINTIKUAPPPRAISE = HOST + "Index/getJinTiKuAppPraise";
    //申领VIP
    public static String RECEIVEVIP = HOST + "api/receiveVip/receive";
    //个人中心
    public static String GETJINTIKUPERSONALCENTER = HOST + "Index/getJinTiKuPersonalCenter";
    //真题通关的章节点
    public static String GETINDEXREALQUESTIONCHECKPOINT = HOST + "JinTiKuIndex/getIndexRealQuestionCheckpoint";
    //获取专业分类列表
    public static String GETPROFESSIONLIST = HOST + "JinTiKuIndex/getProfessionList";
    //获取专业下科目列表
    public static String GETPROFESSIONSUBJECTLIST = HOST + "JinTiKuIndex/getProfessionSubjectList";

    //新接口
    public static String GETJINTIKUSUBJECT = HOST + "JinTiKuIndex/getProfessionSubjectList";
    //保存用户专业
    public static String GETSECTIONLIST = HOST + "JinTiKuIndex/saveUserProfession";
    //选择考试时间
    public static String SAVEUSEREXAMTIME = HOST + "JinTiKuIndex/saveUserExamTime";
    //首页
    public static String GETINDEXINFO = HOST + "JinTiKuIndex/getIndexInfo";
    //考点知识列表
    public static String GETINDEXTESTPOINTKNACK = HOST + "JinTiKuIndex/getIndexTestPointKnack";
    //刷题判断默认进入到题库的问题
    public static String JINTIKUNEWTIKUGETSECTIONLIST = HOST + "JinTiKuNewTiKu/getSectionList";
    //获取刷题计划配置(根据专业判断 获取全局配置)
    public static String GETBRUSHQUESTIONPLANCONFIG = HOST + "JinTiKuNewTiKu/getBrushQuestionPlanConfig";
    //保存刷题计划配置
    public static String SAVEBRUSHQUESTIONPLANCONFIG = HOST + "JinTiKuNewTiKu/saveBrushQuestionPlanConfig";
    //获取当前走的计划
    public static String GETBRUSHQUESTIONPLAN = HOST + "JinTiKuNewTiKu/getBrushQuestionPlan";
    //获取刷题计划-刷题计划tab
    public static String GET_AI_PLAN = HOST + "/JinTiKuNewTiKu/getBrushTheQuestionPlanList";
    //AI刷题方案-提醒设置
    public static String GET_AI_PLAN_SETTINGS = HOST + "/JinTiKuNewTiKu/getBrushTheQuestionPlanRemind";
    //AI刷题方案-提醒设置修改
    public static String SAVE_AI_PLAN = HOST + "/JinTiKuNewTiKu/editBrushTheQuestionPlanRemind";
    //点击计划-领取金币
    public static String RECEIVEGOLDCOIN = HOST + "JinTiKuIndex/receiveGoldCoin";
    //刷题 - 计划总结报告
    public static String GETBRUSHQUESTIONPLANTOTALANSWERREPORT = HOST + "JinTiKuNewTiKu/getBrushQuestionPlanTotalAnswerReport";
    //获取题目（通过小节题目，考点知识）
    public static String GETQUESTION = HOST + "JinTiKuNewTiKu/getQuestion";
    //答案纠错
    public static String NEWQUESTIONCORRECTERROR = HOST + "JinTiKuNewTiKu/newQuestionCorrectError";
    //AI刷题统计-智能评估分级列表
    public static String AiAppraisal = HOST + "JinTiKuNewTiKu/getIntelligentMeasurementGradeList";
    //AI智能测评 - 等级解锁
    public static String AiAppraisal_LV_UNLOCK = HOST + "JinTiKuNewTiKu/userDoUnLockIntelligentMeasurementGrade";
    //AI智能测评报告
    public static String AiAppraialReport = HOST + "/JinTiKuNewTiKu/getBrushTheQuestionReport";
    //获取首页直播课
    public static String GETINDEXSECTIONLIVECOURSE = HOST + "JinTiKuIndex/getIndexSectionLiveCourse";
    //获取课程列表
    public static String GET_CLASSLIST = HOST + "/JinTiKuLive/getSectionLiveCourseList";
    //金题库题目收藏
    public static String QUESTIONCOLLECT = HOST + "JinTiKuNewTiKu/questionCollect";
    //获取错题列表
    public static String GETSECTIONERRORQUESTION = HOST + "JinTiKuNewTiKu/getSectionErrorQuestion";
    //答案提交记录
    public static String SUBMITANSWER = HOST + "JinTiKuNewTiKu/submitAnswer";
    //获取考点知识
    public static String GETTESTPOINKNACK = HOST + "JinTiKuNewTiKu/getTestPointKnack";
    //获取考点知识第二层级
    public static String GETTESTPOINTKNACKCHILD = HOST + "JinTiKuNewTiKu/getTestPointKnackChild";
    //获取考点知识题目
    public static String GETTESTPOINTKNACKQUESTION = HOST + "JinTiKuNewTiKu/getTestPointKnackQuestion";
    //获取考点知识收藏目录
    public static String GETTESTPOINTKNACKCOLLECT = HOST + "JinTiKuNewTiKu/getTestPointKnackCollect";
    //获取考点知识收藏题目
    public static String GETESTPOINTKNACKCOLLECTQUESTION = HOST + "JinTiKuNewTiKu/getTestPointKnackCollectQuestion";
    //考点知识题目提交
    public static String SAVETESTPOINTKNACKSTATUS = HOST + "JinTiKuNewTiKu/saveTestPointKnackStatus";
    //获取答题报告
    public static String GETBRUSHQUESTIONPLANANSWERREPORT = HOST + "JinTiKuNewTiKu/getBrushQuestionPlanAnswerReport";
    //获取答题评估
    public static String GETANSWERREPORTDESCRIBE = HOST + "JinTiKuNewTiKu/getAnswerReportDescribe";
    //讲师课程列表
    public static String TEACHER_COURSE_LIST = HOST + "JinTiKuLive/getFreeNetCourse";
    //课程详情
    public static String COURSE_DETAILS = HOST + "JinTiKuLive/getSectionLiveCourseDetails";
    //保存学习进度
    public static String SAVE_PROGRESS = HOST + "JinTiKuLive/saveVideoWatchDuration";
    //查看等级解锁信息
    public static String USERGOLDDetails = HOST + "JinTiKuNewTiKu/userUnLockIntelligentMeasurementGrade";
    //等级解锁
    public static String UNLOCK_LV = HOST + "JinTiKuNewTiKu/userDoUnLockIntelligentMeasurementGrade";
    //是否已授权登录
    public static String CHECKTHIRDLOGINYIXUE = HOST + "api/login/checkThirdLoginYiXue";
    //一键登录
    public static String REGISTERTHIRDLOGINYIXUE = HOST + "api/login/registerThirdLoginYiXue";
    //做题中心列表
    public static String GETDOQUESTIONCENTER = HOST + "JinTiKuNewTiKu/getDoQuestionCenter";
    //做题中心列表
    public static String GETDOQUESTIONCENTERQUESTION = HOST + "JinTiKuNewTiKu/getDoQuestionCenterQuestion";
    //分享
    public static String SHAREINFO = HOST + "JinTiKuIndex/shareInfo";
    /////////////新做题集合///////////////////////
    //获取报告中心
    public static String GETREPORTCENTER = HOST + "JinTiKuNewTiKu/getReportCenter";
    //移除学习题目
    public static String REMOVEERRORQUESTION = HOST + "JinTiKuNewTiKu/removeErrorQuestion";
    /////////////真题／模考通关///////////////////////
    //金题库 真题答题列表\模拟考试列表
    public static String BREAKLIST = HOST + "JinTiKuNewTiKu/getRealQuestionCheckpoint";
    //金题库 通关答题记录
    public static String BREAKTHROUGH_RECOD = HOST + "JinTiKuNewTiKu/getRealQuestionCheckpointRecord";
    //金题库 通关答题记录数据
    public static String BREAKTHROUGH_DATA = HOST + "JinTiKuNewTiKu/getRealQuestionCheckpointReport";
    //真题验证解锁
    public static String VERIFY_GOLD = HOST + "/JinTiKuNewTiKu/verifyRealQuestionCheckpointSkipLevel";
    //真题金币解锁
    public static String GOLD_SKIP = HOST + "/JinTiKuNewTiKu/realQuestionCheckpointSkipLevel";
    /////////////用户信息修改模块///////////////////////
    public static String GETUSERINFO = HOST + "JinTiKuIndex/getUserInfo";
    public static String GETUSERDETAILINFO = HOST + "JinTiKuIndex/getUserDetailInfo";
    public static String SAVEUSERINFO = HOST + "JinTiKuIndex/saveUserInfo";
    ////////////// 模拟考试 /////////////////////////
    public static String GETMOCKINFO = HOST + "JinTiKuNewTiKu/getMockExamInfo";
    public static String CHECK_USER_MOCK_QUALI = HOST + "JinTiKuNewTiKu/checkExamQualifications";
    public static String MOCKAPPLY = HOST + "JinTiKuNewTiKu/mockExamSignUp";
    public static String MOCKALIST = HOST + "/JinTiKuNewTiKu/getMockExamList";
    public static String MOCKGETTOPICLIST = HOST + "JinTiKuNewTiKu/getMockExamQuestions";
    //模拟考试 - 答题报告
    public static String MOCK_GET_TOPIC_REPORT = HOST + "JinTiKuNewTiKu/mockExamAnswerReport";

    //模拟考试 - 补考验证
    public static String MOCK_VERIFY_GOLD = HOST + "/JinTiKuNewTiKu/checkMockExamMakeUp";
    //模拟考试 - 金币补考
    public static String MOCK_GOLD_UNLOCK = HOST + "JinTiKuNewTiKu/mockExamMakeUp";

    //开始评估
    public static String AiEVALUSTARTPLAN = HOST + "JinTiKuNewTiKu/userOpenBrushTheQuestionPlan";

    //修改测验计划
    public static String UPDATE_AiEVALUSTARTPLAN = HOST + "JinTiKuNewTiKu/editBrushTheQuestionPlanRemind";
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //获取看后截屏获取金币数据
    public static String GETNEWSLIST = HOST + "JinTiKuIndex/getNewsList";
    //获取金币获取记录接口
    public static String GETGOLDCOINRECORDLIST = HOST + "JinTiKuIndex/getGoldCoinRecordList";
    //清空金币记录
    public static String CLEARGOLDCOINRECORD = HOST + "JinTiKuIndex/clearGoldCoinRecord";
    ///////////////////////闯关

    //闯关成功分享解锁
   public static String SHAREUNLOCK = HOST + "JinTiKuNewTiKu/shareUnlock";
    //获取分享包
    public static String GETSHAREPOPUPINFO = HOST + "JinTiKuIndex/getSharePopUpInfo";
    //获取福利列表
    public static String GETWELFAREINFO = HOST + "JinTiKuIndex/getWelfareInfo";
    // 排行榜
    public static String GETRANKINGLIST = HOST + "JinTiKuNewTiKu/getRankingList";
    //金题库 章节练习 答对提交
    public static String SECTIONCLEARANSWERRECORD=HOST + "JinTiKuNewTiKu/sectionClearAnswerRecord";
    //购买题库 答对提交 答错提交 继续答题 答错提交 交卷
    public static String SECTIONAGAINANSWER=HOST + "JinTiKuNewTiKu/sectionAgainAnswer";
    ///////////////////
    //获取分享下载二维码
    public static String GETDOWNLOADCODEURL=HOST +"JinTiKuIndex/getDownloadCodeUrl";
    //获取考点知识已学题目
    public static String GETTESTPOINTKNACKCOLLECTQUESTION=HOST+"JinTiKuNewTiKu/getTestPointKnackAlreadyLearnQuestion";
    //获取当前刷题计划类型（快速刷题/刷题计划）配置接口
    public static String GETQUICKPRACTICESTATUS=HOST+"JinTiKuNewTiKu/getQuickPracticeStatus";

    //新闻文章
    public static String GETARTICLELIST=HOST+"JinTiKuIndex/getArticleList";
    public static String JINTIKUINDEXGETARTICLELIST=HOST+"JinTiKuIndex/getCopyProfessionList";
}
