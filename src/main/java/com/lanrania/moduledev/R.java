package com.lanrania.moduledev;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int junk_abqrgpb41 = 2131165663;

    public static int junk_achuukg166 = 2131165664;

    public static int junk_agaaohf137 = 2131165665;

    public static int junk_ajltfge110 = 2131165666;

    public static int junk_ajynufi213 = 2131165667;

    public static int junk_anjeffg161 = 2131165668;

    public static int junk_aowweui228 = 2131165669;

    public static int junk_asfazue124 = 2131165670;

    public static int junk_azulcjg165 = 2131165671;

    public static int junk_azyxkyj258 = 2131165672;

    public static int junk_baunsok274 = 2131165673;

    public static int junk_bcbkcqi224 = 2131165674;

    public static int junk_bexelqk276 = 2131165675;

    public static int junk_bimlqxd101 = 2131165676;

    public static int junk_bjmgjaf130 = 2131165677;

    public static int junk_bkeqvhl293 = 2131165678;

    public static int junk_bkqpyig164 = 2131165679;

    public static int junk_bkyixyg180 = 2131165680;

    public static int junk_brfhvwd100 = 2131165681;

    public static int junk_buioxah182 = 2131165682;

    public static int junk_bvmtdsi226 = 2131165683;

    public static int junk_cczpvuk280 = 2131165684;

    public static int junk_cotyvn13 = 2131165685;

    public static int junk_cpzxjil294 = 2131165686;

    public static int junk_cqftqpd93 = 2131165687;

    public static int junk_cryjgl11 = 2131165688;

    public static int junk_cvvmxbi209 = 2131165689;

    public static int junk_cxnovre121 = 2131165690;

    public static int junk_cyprmlc63 = 2131165691;

    public static int junk_darljnc65 = 2131165692;

    public static int junk_densewi230 = 2131165693;

    public static int junk_diuvnni221 = 2131165694;

    public static int junk_dkyufdi211 = 2131165695;

    public static int junk_dptzsfd83 = 2131165696;

    public static int junk_drffifk265 = 2131165697;

    public static int junk_drgssye128 = 2131165698;

    public static int junk_drpurrb43 = 2131165699;

    public static int junk_dtaehtj253 = 2131165700;

    public static int junk_dxrktxe127 = 2131165701;

    public static int junk_eawuarj251 = 2131165702;

    public static int junk_efybbcd80 = 2131165703;

    public static int junk_eiccmzh207 = 2131165704;

    public static int junk_eitjihj241 = 2131165705;

    public static int junk_eoigthi215 = 2131165706;

    public static int junk_eralug6 = 2131165707;

    public static int junk_erjjfme116 = 2131165708;

    public static int junk_esjkbvd99 = 2131165709;

    public static int junk_etjnipe119 = 2131165710;

    public static int junk_evyngii216 = 2131165711;

    public static int junk_ezabhbe105 = 2131165712;

    public static int junk_ezknnz25 = 2131165713;

    public static int junk_falxsqc68 = 2131165714;

    public static int junk_fcpbwdf133 = 2131165715;

    public static int junk_feejuvj255 = 2131165716;

    public static int junk_fevetbb27 = 2131165717;

    public static int junk_ffansgh188 = 2131165718;

    public static int junk_fiocace106 = 2131165719;

    public static int junk_flshfsb44 = 2131165720;

    public static int junk_foiydgj240 = 2131165721;

    public static int junk_fstqlw22 = 2131165722;

    public static int junk_fudnxvf151 = 2131165723;

    public static int junk_fyvcljb35 = 2131165724;

    public static int junk_fzfodde107 = 2131165725;

    public static int junk_fzrlwsd96 = 2131165726;

    public static int junk_gdjvstd97 = 2131165727;

    public static int junk_ghxnfuj254 = 2131165728;

    public static int junk_giphgqf146 = 2131165729;

    public static int junk_gqeksvh203 = 2131165730;

    public static int junk_gsdtxwg178 = 2131165731;

    public static int junk_gtfzmij242 = 2131165732;

    public static int junk_gwskfyb50 = 2131165733;

    public static int junk_gxrkefj239 = 2131165734;

    public static int junk_gzhsalb37 = 2131165735;

    public static int junk_hanednf143 = 2131165736;

    public static int junk_hchnxeb30 = 2131165737;

    public static int junk_hdhfyhb33 = 2131165738;

    public static int junk_hetmiyh206 = 2131165739;

    public static int junk_heusjzj259 = 2131165740;

    public static int junk_hhxsjpc67 = 2131165741;

    public static int junk_hjowcyk284 = 2131165742;

    public static int junk_hmrnwed82 = 2131165743;

    public static int junk_hngrjxh205 = 2131165744;

    public static int junk_hogrcwc74 = 2131165745;

    public static int junk_hoxfwuf150 = 2131165746;

    public static int junk_hpivfag156 = 2131165747;

    public static int junk_hpkntv21 = 2131165748;

    public static int junk_hptdxji217 = 2131165749;

    public static int junk_hpzgfx23 = 2131165750;

    public static int junk_hvodrwj256 = 2131165751;

    public static int junk_hzmfwbg157 = 2131165752;

    public static int junk_icoucvc73 = 2131165753;

    public static int junk_icstdfl291 = 2131165754;

    public static int junk_idrvgik268 = 2131165755;

    public static int junk_ieuyoyc76 = 2131165756;

    public static int junk_ifvrcch184 = 2131165757;

    public static int junk_igbcgr17 = 2131165758;

    public static int junk_ioozib1 = 2131165759;

    public static int junk_iszidqe120 = 2131165760;

    public static int junk_itctmh7 = 2131165761;

    public static int junk_ivihmo14 = 2131165762;

    public static int junk_ivshlib34 = 2131165763;

    public static int junk_ixtnwef134 = 2131165764;

    public static int junk_iyladbl287 = 2131165765;

    public static int junk_jbkkmof144 = 2131165766;

    public static int junk_jcbtzmh194 = 2131165767;

    public static int junk_jdvazee108 = 2131165768;

    public static int junk_jenpzzk285 = 2131165769;

    public static int junk_jkhrmbk261 = 2131165770;

    public static int junk_jmukek10 = 2131165771;

    public static int junk_jnklqoh196 = 2131165772;

    public static int junk_jrrcskh192 = 2131165773;

    public static int junk_jtjjuxb49 = 2131165774;

    public static int junk_kanpbad78 = 2131165775;

    public static int junk_kcqdfnl299 = 2131165776;

    public static int junk_kcqrngf136 = 2131165777;

    public static int junk_kdqnpgc58 = 2131165778;

    public static int junk_khrdrdl289 = 2131165779;

    public static int junk_kldjvob40 = 2131165780;

    public static int junk_kojdwec56 = 2131165781;

    public static int junk_kpnxgcb28 = 2131165782;

    public static int junk_ksqgyoe118 = 2131165783;

    public static int junk_kuywhoc66 = 2131165784;

    public static int junk_kvulaxf153 = 2131165785;

    public static int junk_kwmcete123 = 2131165786;

    public static int junk_kygiltb45 = 2131165787;

    public static int junk_lakvwzd103 = 2131165788;

    public static int junk_lczlxpj249 = 2131165789;

    public static int junk_limlrel290 = 2131165790;

    public static int junk_lkuzush200 = 2131165791;

    public static int junk_lnbcznj247 = 2131165792;

    public static int junk_lretakc62 = 2131165793;

    public static int junk_lvadkgi214 = 2131165794;

    public static int junk_madmick262 = 2131165795;

    public static int junk_maujvdb29 = 2131165796;

    public static int junk_mchfiml298 = 2131165797;

    public static int junk_mfrketi227 = 2131165798;

    public static int junk_mgtljng169 = 2131165799;

    public static int junk_mmfbkae104 = 2131165800;

    public static int junk_mornlab26 = 2131165801;

    public static int junk_myrtiph197 = 2131165802;

    public static int junk_myzjqaj234 = 2131165803;

    public static int junk_nbbniwe126 = 2131165804;

    public static int junk_ncqvdpk275 = 2131165805;

    public static int junk_nctowse122 = 2131165806;

    public static int junk_ndhwgle115 = 2131165807;

    public static int junk_negvgkl296 = 2131165808;

    public static int junk_neudsmc64 = 2131165809;

    public static int junk_nfvjbbf131 = 2131165810;

    public static int junk_nfyahdd81 = 2131165811;

    public static int junk_nkzzjy24 = 2131165812;

    public static int junk_nlzjjhc59 = 2131165813;

    public static int junk_nmckwmd90 = 2131165814;

    public static int junk_nnontdk263 = 2131165815;

    public static int junk_npdrwhh189 = 2131165816;

    public static int junk_nrdlmfc57 = 2131165817;

    public static int junk_nvvrfxk283 = 2131165818;

    public static int junk_nyhozoj248 = 2131165819;

    public static int junk_nzftrie112 = 2131165820;

    public static int junk_nzqcnyd102 = 2131165821;

    public static int junk_nzwkmjh191 = 2131165822;

    public static int junk_obgfitk279 = 2131165823;

    public static int junk_odlyumf142 = 2131165824;

    public static int junk_odoilvk281 = 2131165825;

    public static int junk_oebhxdc55 = 2131165826;

    public static int junk_oeccpjf139 = 2131165827;

    public static int junk_ofsfjvi229 = 2131165828;

    public static int junk_olcdgzi233 = 2131165829;

    public static int junk_onugpuh202 = 2131165830;

    public static int junk_ophlcrc69 = 2131165831;

    public static int junk_ouverjj243 = 2131165832;

    public static int junk_owhhzbh183 = 2131165833;

    public static int junk_parsncg158 = 2131165834;

    public static int junk_pazcolj245 = 2131165835;

    public static int junk_pgnmucf132 = 2131165836;

    public static int junk_pmpzsmj246 = 2131165837;

    public static int junk_poxpbif138 = 2131165838;

    public static int junk_pqpeomk272 = 2131165839;

    public static int junk_psdmvhe111 = 2131165840;

    public static int junk_pspuvs18 = 2131165841;

    public static int junk_pvbkpvb47 = 2131165842;

    public static int junk_pvwzogk266 = 2131165843;

    public static int junk_pwidzlg167 = 2131165844;

    public static int junk_pzqmpwb48 = 2131165845;

    public static int junk_qbwhgrd95 = 2131165846;

    public static int junk_qdilnic60 = 2131165847;

    public static int junk_qeaxvzg181 = 2131165848;

    public static int junk_qgjtqac52 = 2131165849;

    public static int junk_qgltuxg179 = 2131165850;

    public static int junk_qmldork277 = 2131165851;

    public static int junk_qtvwnuc72 = 2131165852;

    public static int junk_qwcwank273 = 2131165853;

    public static int junk_qxgepze129 = 2131165854;

    public static int junk_qygdrki218 = 2131165855;

    public static int junk_qzjtqkj244 = 2131165856;

    public static int junk_qzpdvgd84 = 2131165857;

    public static int junk_qzspyhg163 = 2131165858;

    public static int junk_rbndreg160 = 2131165859;

    public static int junk_rcnnpne117 = 2131165860;

    public static int junk_rehvsvg177 = 2131165861;

    public static int junk_rercpid86 = 2131165862;

    public static int junk_rurirfb31 = 2131165863;

    public static int junk_rweqesg174 = 2131165864;

    public static int junk_rzinkcc54 = 2131165865;

    public static int junk_sbduwke114 = 2131165866;

    public static int junk_sbnvcub46 = 2131165867;

    public static int junk_showakb36 = 2131165868;

    public static int junk_sigkgci210 = 2131165869;

    public static int junk_snjjksk278 = 2131165870;

    public static int junk_snmsqbc53 = 2131165871;

    public static int junk_snpzgdh185 = 2131165872;

    public static int junk_sorkwjd87 = 2131165873;

    public static int junk_srvsiod92 = 2131165874;

    public static int junk_srzwrnd91 = 2131165875;

    public static int junk_suhlsqg172 = 2131165876;

    public static int junk_sxawqkk270 = 2131165877;

    public static int junk_sxplsu20 = 2131165878;

    public static int junk_szzere4 = 2131165879;

    public static int junk_tbschm12 = 2131165880;

    public static int junk_tgafta0 = 2131165881;

    public static int junk_tgnopqd94 = 2131165882;

    public static int junk_tgojtj9 = 2131165883;

    public static int junk_thsogzf155 = 2131165884;

    public static int junk_tnrypzb51 = 2131165885;

    public static int junk_tschgoi222 = 2131165886;

    public static int junk_tshcbfh187 = 2131165887;

    public static int junk_tsubytg175 = 2131165888;

    public static int junk_tsxludg159 = 2131165889;

    public static int junk_twihhkf140 = 2131165890;

    public static int junk_txnglsc70 = 2131165891;

    public static int junk_tzcqjfe109 = 2131165892;

    public static int junk_uicthgb32 = 2131165893;

    public static int junk_ulmazal286 = 2131165894;

    public static int junk_umapbyf154 = 2131165895;

    public static int junk_uxlqtwk282 = 2131165896;

    public static int junk_uzndmhk267 = 2131165897;

    public static int junk_vbdzerg173 = 2131165898;

    public static int junk_vdweimb38 = 2131165899;

    public static int junk_vfgkqi8 = 2131165900;

    public static int junk_vgqckgl292 = 2131165901;

    public static int junk_vhibfqj250 = 2131165902;

    public static int junk_vjxxkmi220 = 2131165903;

    public static int junk_vmlbvlh193 = 2131165904;

    public static int junk_vmpkgff135 = 2131165905;

    public static int junk_vodevgg162 = 2131165906;

    public static int junk_vosxicj236 = 2131165907;

    public static int junk_vvcqklf141 = 2131165908;

    public static int junk_vzlitrh199 = 2131165909;

    public static int junk_wcrysq16 = 2131165910;

    public static int junk_wgbwbug176 = 2131165911;

    public static int junk_wgjgycl288 = 2131165912;

    public static int junk_wmuxbpi223 = 2131165913;

    public static int junk_woitdnb39 = 2131165914;

    public static int junk_wqgdbxi231 = 2131165915;

    public static int junk_wsoskf5 = 2131165916;

    public static int junk_wuszbri225 = 2131165917;

    public static int junk_wziwtt19 = 2131165918;

    public static int junk_wzrgrp15 = 2131165919;

    public static int junk_wzshoai208 = 2131165920;

    public static int junk_xcavwlk271 = 2131165921;

    public static int junk_xdqjgpg171 = 2131165922;

    public static int junk_xefochd85 = 2131165923;

    public static int junk_xgelzqb42 = 2131165924;

    public static int junk_xhxjgjl295 = 2131165925;

    public static int junk_xodwzog170 = 2131165926;

    public static int junk_xpquyll297 = 2131165927;

    public static int junk_xpvxkwh204 = 2131165928;

    public static int junk_xqtugsj252 = 2131165929;

    public static int junk_xrddznh195 = 2131165930;

    public static int junk_xuzfzwf152 = 2131165931;

    public static int junk_xwhmarf147 = 2131165932;

    public static int junk_xznsybj235 = 2131165933;

    public static int junk_ycrcfmg168 = 2131165934;

    public static int junk_yctfkjk269 = 2131165935;

    public static int junk_ydxqyqh198 = 2131165936;

    public static int junk_yobcfxc75 = 2131165937;

    public static int junk_ypymfsf148 = 2131165938;

    public static int junk_ythhpbd79 = 2131165939;

    public static int junk_yvfovdj237 = 2131165940;

    public static int junk_ywapzli219 = 2131165941;

    public static int junk_yxtvuje113 = 2131165942;

    public static int junk_yxvcdtf149 = 2131165943;

    public static int junk_yzwlgei212 = 2131165944;

    public static int junk_zavfuth201 = 2131165945;

    public static int junk_zbusptc71 = 2131165946;

    public static int junk_zdvmvzc77 = 2131165947;

    public static int junk_zfcqcak260 = 2131165948;

    public static int junk_zhieakd88 = 2131165949;

    public static int junk_zitybve125 = 2131165950;

    public static int junk_zmbvbeh186 = 2131165951;

    public static int junk_zmnypxj257 = 2131165952;

    public static int junk_zmopuej238 = 2131165953;

    public static int junk_zncmipf145 = 2131165954;

    public static int junk_znpraih190 = 2131165955;

    public static int junk_zoppald89 = 2131165956;

    public static int junk_zqiagek264 = 2131165957;

    public static int junk_zqmijud98 = 2131165958;

    public static int junk_zuezwyi232 = 2131165959;

    public static int junk_zugtujc61 = 2131165960;

    public static int junk_zutbbd3 = 2131165961;

    public static int junk_zxqldc2 = 2131165962;
  }

  public static final class id {
    private id() {
    }

    public static int tv_text_anlnpi = 2131231529;

    public static int tv_text_axhmhb = 2131231530;

    public static int tv_text_bfbymo = 2131231531;

    public static int tv_text_bhbyhz = 2131231532;

    public static int tv_text_blimya = 2131231533;

    public static int tv_text_bseyqh = 2131231534;

    public static int tv_text_btxyyr = 2131231535;

    public static int tv_text_cjbglq = 2131231536;

    public static int tv_text_csxzfs = 2131231537;

    public static int tv_text_cyjclf = 2131231538;

    public static int tv_text_dbussh = 2131231539;

    public static int tv_text_djuozo = 2131231540;

    public static int tv_text_dkyycr = 2131231541;

    public static int tv_text_dohzjs = 2131231542;

    public static int tv_text_dqprzx = 2131231543;

    public static int tv_text_eidilu = 2131231544;

    public static int tv_text_epvwtl = 2131231545;

    public static int tv_text_fezugo = 2131231546;

    public static int tv_text_fkrykn = 2131231547;

    public static int tv_text_flpwwh = 2131231548;

    public static int tv_text_fohufd = 2131231549;

    public static int tv_text_frhvbl = 2131231550;

    public static int tv_text_fuzhoz = 2131231551;

    public static int tv_text_fylovz = 2131231552;

    public static int tv_text_glagwr = 2131231553;

    public static int tv_text_gpgqxv = 2131231554;

    public static int tv_text_gskooh = 2131231555;

    public static int tv_text_gyntwp = 2131231556;

    public static int tv_text_hdgxcu = 2131231557;

    public static int tv_text_hgcfzs = 2131231558;

    public static int tv_text_hhbckk = 2131231559;

    public static int tv_text_hmpeeb = 2131231560;

    public static int tv_text_htjcgj = 2131231561;

    public static int tv_text_hudaix = 2131231562;

    public static int tv_text_hxntcx = 2131231563;

    public static int tv_text_hznnkg = 2131231564;

    public static int tv_text_ifmusd = 2131231565;

    public static int tv_text_ircukh = 2131231566;

    public static int tv_text_ithhrt = 2131231567;

    public static int tv_text_javyej = 2131231568;

    public static int tv_text_jntpjv = 2131231569;

    public static int tv_text_jqfmiw = 2131231570;

    public static int tv_text_kajszd = 2131231571;

    public static int tv_text_kcrfpl = 2131231572;

    public static int tv_text_kmtbcf = 2131231573;

    public static int tv_text_kmxwjj = 2131231574;

    public static int tv_text_kqfxwv = 2131231575;

    public static int tv_text_kszamn = 2131231576;

    public static int tv_text_lgckqo = 2131231577;

    public static int tv_text_loxkzy = 2131231578;

    public static int tv_text_lrzfem = 2131231579;

    public static int tv_text_mdathq = 2131231580;

    public static int tv_text_mixhgt = 2131231581;

    public static int tv_text_mkvntq = 2131231582;

    public static int tv_text_mzznbg = 2131231583;

    public static int tv_text_nhutdg = 2131231584;

    public static int tv_text_nixyzd = 2131231585;

    public static int tv_text_nmjbzi = 2131231586;

    public static int tv_text_nxgtyi = 2131231587;

    public static int tv_text_ocefkq = 2131231588;

    public static int tv_text_ockmfr = 2131231589;

    public static int tv_text_pdnjxx = 2131231590;

    public static int tv_text_pggoog = 2131231591;

    public static int tv_text_pjplbs = 2131231592;

    public static int tv_text_pwieqv = 2131231593;

    public static int tv_text_pxtiuz = 2131231594;

    public static int tv_text_pzzejw = 2131231595;

    public static int tv_text_qyesep = 2131231596;

    public static int tv_text_rbtewh = 2131231597;

    public static int tv_text_stigvy = 2131231598;

    public static int tv_text_symmme = 2131231599;

    public static int tv_text_uneegj = 2131231600;

    public static int tv_text_uqgoyk = 2131231601;

    public static int tv_text_uybxqz = 2131231602;

    public static int tv_text_uyeapv = 2131231603;

    public static int tv_text_vidicu = 2131231604;

    public static int tv_text_vmgobq = 2131231605;

    public static int tv_text_vuirwp = 2131231606;

    public static int tv_text_whbich = 2131231607;

    public static int tv_text_wpnyyg = 2131231608;

    public static int tv_text_wwqdxn = 2131231609;

    public static int tv_text_xhclfr = 2131231610;

    public static int tv_text_xofkgp = 2131231611;

    public static int tv_text_ybfqnm = 2131231612;

    public static int tv_text_yjruml = 2131231613;

    public static int tv_text_ykwrpr = 2131231614;

    public static int tv_text_ymcnwb = 2131231615;

    public static int tv_text_ypfkyn = 2131231616;

    public static int tv_text_zinzik = 2131231617;

    public static int tv_text_znjbea = 2131231618;
  }

  public static final class layout {
    private layout() {
    }

    public static int junk_com_yosoun_card_ui_ayygcq16_activity_aszmda0 = 2131427410;

    public static int junk_com_yosoun_card_ui_ayygcq16_activity_nzbsdc2 = 2131427411;

    public static int junk_com_yosoun_card_ui_ayygcq16_activity_shjqtb1 = 2131427412;

    public static int junk_com_yosoun_card_ui_biqdop15_activity_mkrxvb1 = 2131427413;

    public static int junk_com_yosoun_card_ui_biqdop15_activity_xzghva0 = 2131427414;

    public static int junk_com_yosoun_card_ui_biqdop15_activity_yysmwc2 = 2131427415;

    public static int junk_com_yosoun_card_ui_bpeudm12_activity_jqzfwb1 = 2131427416;

    public static int junk_com_yosoun_card_ui_bpeudm12_activity_lfbcpc2 = 2131427417;

    public static int junk_com_yosoun_card_ui_bpeudm12_activity_tiqvza0 = 2131427418;

    public static int junk_com_yosoun_card_ui_bvaxin13_activity_jnvptb1 = 2131427419;

    public static int junk_com_yosoun_card_ui_bvaxin13_activity_tcjisa0 = 2131427420;

    public static int junk_com_yosoun_card_ui_bvaxin13_activity_zvqczc2 = 2131427421;

    public static int junk_com_yosoun_card_ui_cznoba0_activity_icbiga0 = 2131427422;

    public static int junk_com_yosoun_card_ui_cznoba0_activity_rcqfwb1 = 2131427423;

    public static int junk_com_yosoun_card_ui_cznoba0_activity_ubeuac2 = 2131427424;

    public static int junk_com_yosoun_card_ui_dxnhwf5_activity_fccfpa0 = 2131427425;

    public static int junk_com_yosoun_card_ui_dxnhwf5_activity_scgicc2 = 2131427426;

    public static int junk_com_yosoun_card_ui_dxnhwf5_activity_siicgb1 = 2131427427;

    public static int junk_com_yosoun_card_ui_flmywe4_activity_oldhfa0 = 2131427428;

    public static int junk_com_yosoun_card_ui_flmywe4_activity_qzpowb1 = 2131427429;

    public static int junk_com_yosoun_card_ui_flmywe4_activity_xavygc2 = 2131427430;

    public static int junk_com_yosoun_card_ui_glemkb1_activity_ovdpzc2 = 2131427431;

    public static int junk_com_yosoun_card_ui_glemkb1_activity_qvhuta0 = 2131427432;

    public static int junk_com_yosoun_card_ui_glemkb1_activity_tchepb1 = 2131427433;

    public static int junk_com_yosoun_card_ui_gruokc2_activity_nnyycc2 = 2131427434;

    public static int junk_com_yosoun_card_ui_gruokc2_activity_tirtdb1 = 2131427435;

    public static int junk_com_yosoun_card_ui_gruokc2_activity_xqufya0 = 2131427436;

    public static int junk_com_yosoun_card_ui_gwwsnz25_activity_kbfmha0 = 2131427437;

    public static int junk_com_yosoun_card_ui_gwwsnz25_activity_npmjnb1 = 2131427438;

    public static int junk_com_yosoun_card_ui_gwwsnz25_activity_sbaxvc2 = 2131427439;

    public static int junk_com_yosoun_card_ui_hhtuzd3_activity_junucb1 = 2131427440;

    public static int junk_com_yosoun_card_ui_hhtuzd3_activity_kjvdaa0 = 2131427441;

    public static int junk_com_yosoun_card_ui_hhtuzd3_activity_zualic2 = 2131427442;

    public static int junk_com_yosoun_card_ui_hiyvhw22_activity_ajllrc2 = 2131427443;

    public static int junk_com_yosoun_card_ui_hiyvhw22_activity_lhsndb1 = 2131427444;

    public static int junk_com_yosoun_card_ui_hiyvhw22_activity_ycpita0 = 2131427445;

    public static int junk_com_yosoun_card_ui_jnbxkh7_activity_hwmioa0 = 2131427446;

    public static int junk_com_yosoun_card_ui_jnbxkh7_activity_wxntlb1 = 2131427447;

    public static int junk_com_yosoun_card_ui_jnbxkh7_activity_ynuhdc2 = 2131427448;

    public static int junk_com_yosoun_card_ui_jyfcir17_activity_cavgxb1 = 2131427449;

    public static int junk_com_yosoun_card_ui_jyfcir17_activity_fjwsya0 = 2131427450;

    public static int junk_com_yosoun_card_ui_jyfcir17_activity_wiscuc2 = 2131427451;

    public static int junk_com_yosoun_card_ui_lfrxvg6_activity_jmlzka0 = 2131427452;

    public static int junk_com_yosoun_card_ui_lfrxvg6_activity_paiksc2 = 2131427453;

    public static int junk_com_yosoun_card_ui_lfrxvg6_activity_vnxxmb1 = 2131427454;

    public static int junk_com_yosoun_card_ui_lrlpdk10_activity_eupfpb1 = 2131427455;

    public static int junk_com_yosoun_card_ui_lrlpdk10_activity_mcztuc2 = 2131427456;

    public static int junk_com_yosoun_card_ui_lrlpdk10_activity_zidkya0 = 2131427457;

    public static int junk_com_yosoun_card_ui_naqluv21_activity_jagwub1 = 2131427458;

    public static int junk_com_yosoun_card_ui_naqluv21_activity_logmia0 = 2131427459;

    public static int junk_com_yosoun_card_ui_naqluv21_activity_tokgtc2 = 2131427460;

    public static int junk_com_yosoun_card_ui_ofefmt19_activity_ifrifc2 = 2131427461;

    public static int junk_com_yosoun_card_ui_ofefmt19_activity_jrsbib1 = 2131427462;

    public static int junk_com_yosoun_card_ui_ofefmt19_activity_ottcha0 = 2131427463;

    public static int junk_com_yosoun_card_ui_okvias18_activity_gayzoc2 = 2131427464;

    public static int junk_com_yosoun_card_ui_okvias18_activity_xncjzb1 = 2131427465;

    public static int junk_com_yosoun_card_ui_okvias18_activity_zhcgga0 = 2131427466;

    public static int junk_com_yosoun_card_ui_psqwuy24_activity_fswoxb1 = 2131427467;

    public static int junk_com_yosoun_card_ui_psqwuy24_activity_ojezqc2 = 2131427468;

    public static int junk_com_yosoun_card_ui_psqwuy24_activity_zaylya0 = 2131427469;

    public static int junk_com_yosoun_card_ui_pudprab26_activity_erzfab1 = 2131427470;

    public static int junk_com_yosoun_card_ui_pudprab26_activity_hkniga0 = 2131427471;

    public static int junk_com_yosoun_card_ui_pudprab26_activity_kyivtc2 = 2131427472;

    public static int junk_com_yosoun_card_ui_pylstdb29_activity_alizab1 = 2131427473;

    public static int junk_com_yosoun_card_ui_pylstdb29_activity_qgwhqa0 = 2131427474;

    public static int junk_com_yosoun_card_ui_pylstdb29_activity_saarnc2 = 2131427475;

    public static int junk_com_yosoun_card_ui_qlzxecb28_activity_qyicxa0 = 2131427476;

    public static int junk_com_yosoun_card_ui_qlzxecb28_activity_spuqxb1 = 2131427477;

    public static int junk_com_yosoun_card_ui_qlzxecb28_activity_whtrnc2 = 2131427478;

    public static int junk_com_yosoun_card_ui_syaqex23_activity_srigia0 = 2131427479;

    public static int junk_com_yosoun_card_ui_syaqex23_activity_wypnec2 = 2131427480;

    public static int junk_com_yosoun_card_ui_syaqex23_activity_ykyuub1 = 2131427481;

    public static int junk_com_yosoun_card_ui_tchzoo14_activity_dvuada0 = 2131427482;

    public static int junk_com_yosoun_card_ui_tchzoo14_activity_gljaqc2 = 2131427483;

    public static int junk_com_yosoun_card_ui_tchzoo14_activity_tnsolb1 = 2131427484;

    public static int junk_com_yosoun_card_ui_tozxybb27_activity_gqelob1 = 2131427485;

    public static int junk_com_yosoun_card_ui_tozxybb27_activity_rgqcga0 = 2131427486;

    public static int junk_com_yosoun_card_ui_tozxybb27_activity_zovirc2 = 2131427487;

    public static int junk_com_yosoun_card_ui_vjvlqi8_activity_bsqiac2 = 2131427488;

    public static int junk_com_yosoun_card_ui_vjvlqi8_activity_jpifab1 = 2131427489;

    public static int junk_com_yosoun_card_ui_vjvlqi8_activity_ncylna0 = 2131427490;

    public static int junk_com_yosoun_card_ui_vvuzfu20_activity_hsnhba0 = 2131427491;

    public static int junk_com_yosoun_card_ui_vvuzfu20_activity_qlhzcc2 = 2131427492;

    public static int junk_com_yosoun_card_ui_vvuzfu20_activity_telttb1 = 2131427493;

    public static int junk_com_yosoun_card_ui_ygcxqj9_activity_qchuec2 = 2131427494;

    public static int junk_com_yosoun_card_ui_ygcxqj9_activity_vyidqa0 = 2131427495;

    public static int junk_com_yosoun_card_ui_ygcxqj9_activity_wemkub1 = 2131427496;

    public static int junk_com_yosoun_card_ui_yvvrvl11_activity_dvumjb1 = 2131427497;

    public static int junk_com_yosoun_card_ui_yvvrvl11_activity_qfpapa0 = 2131427498;

    public static int junk_com_yosoun_card_ui_yvvrvl11_activity_wjntgc2 = 2131427499;
  }

  public static final class raw {
    private raw() {
    }

    public static int android_junk_code_keep = 2131689472;
  }

  public static final class string {
    private string() {
    }

    public static int junk_acawdjf139 = 2131755078;

    public static int junk_acpvbxd101 = 2131755079;

    public static int junk_acwfbje113 = 2131755080;

    public static int junk_adjfvxk283 = 2131755081;

    public static int junk_aimgrvc73 = 2131755082;

    public static int junk_ajjluri225 = 2131755083;

    public static int junk_alecgrg173 = 2131755084;

    public static int junk_aubreue124 = 2131755085;

    public static int junk_aypqbbc53 = 2131755086;

    public static int junk_bgjqtgc58 = 2131755087;

    public static int junk_bijwwyb50 = 2131755088;

    public static int junk_blxiovf151 = 2131755089;

    public static int junk_bpcgvfj239 = 2131755090;

    public static int junk_bujjzni221 = 2131755091;

    public static int junk_bvrafob40 = 2131755092;

    public static int junk_bwboqle115 = 2131755093;

    public static int junk_byyqnpb41 = 2131755094;

    public static int junk_cbcaxdf133 = 2131755095;

    public static int junk_cdzmkyh206 = 2131755096;

    public static int junk_cesbrdg159 = 2131755097;

    public static int junk_ceybrlf141 = 2131755098;

    public static int junk_cfzxuqk276 = 2131755099;

    public static int junk_ciulaeb30 = 2131755100;

    public static int junk_cixzqq16 = 2131755101;

    public static int junk_ckixlmg168 = 2131755102;

    public static int junk_ckkihgb32 = 2131755103;

    public static int junk_cmcomsi226 = 2131755104;

    public static int junk_cmkyhic60 = 2131755105;

    public static int junk_cncovof144 = 2131755106;

    public static int junk_cnwpylb37 = 2131755107;

    public static int junk_copksuf150 = 2131755108;

    public static int junk_cqewqab26 = 2131755109;

    public static int junk_cqioefd83 = 2131755110;

    public static int junk_ctgozeg160 = 2131755111;

    public static int junk_czlzdp15 = 2131755112;

    public static int junk_dbibhb1 = 2131755113;

    public static int junk_diezctc71 = 2131755114;

    public static int junk_dmkdgzd103 = 2131755115;

    public static int junk_doeoqsj252 = 2131755116;

    public static int junk_dxvwuyd102 = 2131755117;

    public static int junk_eakakbh183 = 2131755118;

    public static int junk_ebgyrrf147 = 2131755119;

    public static int junk_efrlemh194 = 2131755120;

    public static int junk_ehtxqzj259 = 2131755121;

    public static int junk_ehvxbyc76 = 2131755122;

    public static int junk_ejjgdbj235 = 2131755123;

    public static int junk_elilzsc70 = 2131755124;

    public static int junk_elmefnh195 = 2131755125;

    public static int junk_evpfsre121 = 2131755126;

    public static int junk_ewekxed82 = 2131755127;

    public static int junk_ezjqoh7 = 2131755128;

    public static int junk_ezpltel290 = 2131755129;

    public static int junk_ezxrfdk263 = 2131755130;

    public static int junk_fafamag156 = 2131755131;

    public static int junk_fiawrnd91 = 2131755132;

    public static int junk_fjchvgd84 = 2131755133;

    public static int junk_fjielhh189 = 2131755134;

    public static int junk_flcrmo14 = 2131755135;

    public static int junk_fmcopqi224 = 2131755136;

    public static int junk_fqoijvk281 = 2131755137;

    public static int junk_frguzxg179 = 2131755138;

    public static int junk_fsqdzge110 = 2131755139;

    public static int junk_fstvlde107 = 2131755140;

    public static int junk_ftdehqe120 = 2131755141;

    public static int junk_fvjuooj248 = 2131755142;

    public static int junk_fwwlyy24 = 2131755143;

    public static int junk_fzqledh185 = 2131755144;

    public static int junk_gdjbbli219 = 2131755145;

    public static int junk_gdvhrck262 = 2131755146;

    public static int junk_gdwpgth201 = 2131755147;

    public static int junk_geprhlj245 = 2131755148;

    public static int junk_ggcyunl299 = 2131755149;

    public static int junk_ghkqmne117 = 2131755150;

    public static int junk_gwbahbe105 = 2131755151;

    public static int junk_hakrdvb47 = 2131755152;

    public static int junk_hcmmxsg174 = 2131755153;

    public static int junk_hioksgj240 = 2131755154;

    public static int junk_hiuqtr17 = 2131755155;

    public static int junk_hownkyg180 = 2131755156;

    public static int junk_hpeujqg172 = 2131755157;

    public static int junk_hpyqnsk278 = 2131755158;

    public static int junk_hslytkc62 = 2131755159;

    public static int junk_htfxtrd95 = 2131755160;

    public static int junk_htywyae104 = 2131755161;

    public static int junk_hwxaqll297 = 2131755162;

    public static int junk_hzmqrkd88 = 2131755163;

    public static int junk_iculywb48 = 2131755164;

    public static int junk_ihmthcc54 = 2131755165;

    public static int junk_ilcpmwg178 = 2131755166;

    public static int junk_izdfzjh191 = 2131755167;

    public static int junk_izxsskk270 = 2131755168;

    public static int junk_jdhmpbf131 = 2131755169;

    public static int junk_jfimamk272 = 2131755170;

    public static int junk_jivsunk273 = 2131755171;

    public static int junk_jjhqdsh200 = 2131755172;

    public static int junk_jkaztmf142 = 2131755173;

    public static int junk_jlnryzc77 = 2131755174;

    public static int junk_jopjasf148 = 2131755175;

    public static int junk_joqdbfi213 = 2131755176;

    public static int junk_jpiqwoe118 = 2131755177;

    public static int junk_jqkrwid86 = 2131755178;

    public static int junk_jtevwti227 = 2131755179;

    public static int junk_judopcj236 = 2131755180;

    public static int junk_jvsxhye128 = 2131755181;

    public static int junk_jyjlvbk261 = 2131755182;

    public static int junk_jzbzrjg165 = 2131755183;

    public static int junk_kbpsaad78 = 2131755184;

    public static int junk_kdhqui8 = 2131755185;

    public static int junk_kejkvfc57 = 2131755186;

    public static int junk_kjyiexi231 = 2131755187;

    public static int junk_klvcmw22 = 2131755188;

    public static int junk_kmnlfkb36 = 2131755189;

    public static int junk_knvanzf155 = 2131755190;

    public static int junk_kobtzhf137 = 2131755191;

    public static int junk_kozmld3 = 2131755192;

    public static int junk_kqpuzkj244 = 2131755193;

    public static int junk_kttsnwd100 = 2131755194;

    public static int junk_kuobxdb29 = 2131755195;

    public static int junk_kxbpgji217 = 2131755196;

    public static int junk_kybsfwk282 = 2131755197;

    public static int junk_kzlbyvh203 = 2131755198;

    public static int junk_kzyqlzb51 = 2131755199;

    public static int junk_leybkfk265 = 2131755200;

    public static int junk_lhpwkzk285 = 2131755201;

    public static int junk_lhyprvi229 = 2131755202;

    public static int junk_lmxsmtb45 = 2131755203;

    public static int junk_lvbnppj249 = 2131755204;

    public static int junk_lwahbf5 = 2131755205;

    public static int junk_lwhoute123 = 2131755206;

    public static int junk_lyvnwrj251 = 2131755207;

    public static int junk_lyzkwdi211 = 2131755208;

    public static int junk_lzhsclg167 = 2131755209;

    public static int junk_mdhooal286 = 2131755210;

    public static int junk_mjcake4 = 2131755211;

    public static int junk_mmixkbl287 = 2131755212;

    public static int junk_mnapqmj246 = 2131755213;

    public static int junk_msktuu20 = 2131755214;

    public static int junk_mvimtcl288 = 2131755215;

    public static int junk_mvmligh188 = 2131755216;

    public static int junk_mxgpucf132 = 2131755217;

    public static int junk_ncjcjyf154 = 2131755218;

    public static int junk_nhwrka0 = 2131755219;

    public static int junk_njrtux23 = 2131755220;

    public static int junk_nmzbajd87 = 2131755221;

    public static int junk_npflqjb35 = 2131755222;

    public static int junk_nprhxug176 = 2131755223;

    public static int junk_nscsjeh186 = 2131755224;

    public static int junk_nuhlwse122 = 2131755225;

    public static int junk_nyfxplk271 = 2131755226;

    public static int junk_obanxuk280 = 2131755227;

    public static int junk_obihayk284 = 2131755228;

    public static int junk_obottqd94 = 2131755229;

    public static int junk_ocalbuh202 = 2131755230;

    public static int junk_odozsgf136 = 2131755231;

    public static int junk_odsybnf143 = 2131755232;

    public static int junk_odxwcki218 = 2131755233;

    public static int junk_oinrdtg175 = 2131755234;

    public static int junk_okcnhhd85 = 2131755235;

    public static int junk_okixhwi230 = 2131755236;

    public static int junk_okupewh204 = 2131755237;

    public static int junk_okupjhb33 = 2131755238;

    public static int junk_ormqdnb39 = 2131755239;

    public static int junk_osetfpi223 = 2131755240;

    public static int junk_otdojce106 = 2131755241;

    public static int junk_otzasnj247 = 2131755242;

    public static int junk_ouktume116 = 2131755243;

    public static int junk_oyuufui228 = 2131755244;

    public static int junk_pairnhk267 = 2131755245;

    public static int junk_papqopk275 = 2131755246;

    public static int junk_pbgfkbg157 = 2131755247;

    public static int junk_pddynud98 = 2131755248;

    public static int junk_pglbnz25 = 2131755249;

    public static int junk_pjkcvjk269 = 2131755250;

    public static int junk_plmlyfl291 = 2131755251;

    public static int junk_pohxpk10 = 2131755252;

    public static int junk_pveifil294 = 2131755253;

    public static int junk_pwirhlc63 = 2131755254;

    public static int junk_pyuopve125 = 2131755255;

    public static int junk_pzudcxe127 = 2131755256;

    public static int junk_qcdgrqj250 = 2131755257;

    public static int junk_qcjqdyi232 = 2131755258;

    public static int junk_qdsbxpe119 = 2131755259;

    public static int junk_qdszcc2 = 2131755260;

    public static int junk_qgdnpch184 = 2131755261;

    public static int junk_qgsowwf152 = 2131755262;

    public static int junk_qjpxjci210 = 2131755263;

    public static int junk_qoboikh192 = 2131755264;

    public static int junk_qopeds18 = 2131755265;

    public static int junk_qvekgbb27 = 2131755266;

    public static int junk_qworpij242 = 2131755267;

    public static int junk_qxcldfb31 = 2131755268;

    public static int junk_qxzkvgg162 = 2131755269;

    public static int junk_rbpeebd79 = 2131755270;

    public static int junk_rcheul11 = 2131755271;

    public static int junk_rcwobcb28 = 2131755272;

    public static int junk_rfbrcrh199 = 2131755273;

    public static int junk_rfnfchj241 = 2131755274;

    public static int junk_rjcymwc74 = 2131755275;

    public static int junk_rjrkfff135 = 2131755276;

    public static int junk_rjscmdc55 = 2131755277;

    public static int junk_rkfclhl293 = 2131755278;

    public static int junk_rmntpxj257 = 2131755279;

    public static int junk_rogisrb43 = 2131755280;

    public static int junk_rsajdfh187 = 2131755281;

    public static int junk_rvmeykl296 = 2131755282;

    public static int junk_rzsgqac52 = 2131755283;

    public static int junk_sawelml298 = 2131755284;

    public static int junk_sbopdv21 = 2131755285;

    public static int junk_shtstmc64 = 2131755286;

    public static int junk_sklzwn13 = 2131755287;

    public static int junk_spbbntf149 = 2131755288;

    public static int junk_sqwqgld89 = 2131755289;

    public static int junk_sspikt19 = 2131755290;

    public static int junk_staurec56 = 2131755291;

    public static int junk_svhkvpf145 = 2131755292;

    public static int junk_svrylqb42 = 2131755293;

    public static int junk_swvtpmd90 = 2131755294;

    public static int junk_szmkldj237 = 2131755295;

    public static int junk_szypddd81 = 2131755296;

    public static int junk_tbssvwe126 = 2131755297;

    public static int junk_tbyyytk279 = 2131755298;

    public static int junk_tcdrung169 = 2131755299;

    public static int junk_tdhgqgk266 = 2131755300;

    public static int junk_teirref134 = 2131755301;

    public static int junk_tfqtuhc59 = 2131755302;

    public static int junk_tgmoiog170 = 2131755303;

    public static int junk_thlmqkf140 = 2131755304;

    public static int junk_tkdhfik268 = 2131755305;

    public static int junk_tkyjmjj243 = 2131755306;

    public static int junk_tnagggl292 = 2131755307;

    public static int junk_tpgajyj258 = 2131755308;

    public static int junk_tqhsrjl295 = 2131755309;

    public static int junk_twwifzg181 = 2131755310;

    public static int junk_uaeakgi214 = 2131755311;

    public static int junk_ucxnppd93 = 2131755312;

    public static int junk_udgugxb49 = 2131755313;

    public static int junk_uealcke114 = 2131755314;

    public static int junk_uioshqh198 = 2131755315;

    public static int junk_uknaqpg171 = 2131755316;

    public static int junk_umzrsxf153 = 2131755317;

    public static int junk_unnmxbi209 = 2131755318;

    public static int junk_usdichi215 = 2131755319;

    public static int junk_usqnzie112 = 2131755320;

    public static int junk_uxekaph197 = 2131755321;

    public static int junk_uyywmmb38 = 2131755322;

    public static int junk_uzwkomi220 = 2131755323;

    public static int junk_vaywkqf146 = 2131755324;

    public static int junk_vcqqxif138 = 2131755325;

    public static int junk_veqaylh193 = 2131755326;

    public static int junk_veznohg163 = 2131755327;

    public static int junk_veztche111 = 2131755328;

    public static int junk_vhgtzaj234 = 2131755329;

    public static int junk_vigyujc61 = 2131755330;

    public static int junk_vlflnze129 = 2131755331;

    public static int junk_vnkcacg158 = 2131755332;

    public static int junk_vntdhah182 = 2131755333;

    public static int junk_vojxeai208 = 2131755334;

    public static int junk_vvjqboc66 = 2131755335;

    public static int junk_vyiqaod92 = 2131755336;

    public static int junk_vyotmvg177 = 2131755337;

    public static int junk_vyvuqqc68 = 2131755338;

    public static int junk_vzknazi233 = 2131755339;

    public static int junk_wbvbgek264 = 2131755340;

    public static int junk_wcrbetj253 = 2131755341;

    public static int junk_wdvwrrc69 = 2131755342;

    public static int junk_wgjztsb44 = 2131755343;

    public static int junk_whdadwj256 = 2131755344;

    public static int junk_wldpnm12 = 2131755345;

    public static int junk_wqrtksd96 = 2131755346;

    public static int junk_wwlplxc75 = 2131755347;

    public static int junk_wxkmyih190 = 2131755348;

    public static int junk_wzaoafe109 = 2131755349;

    public static int junk_xelzkoi222 = 2131755350;

    public static int junk_xhzggub46 = 2131755351;

    public static int junk_xipsmei212 = 2131755352;

    public static int junk_xqnzxvd99 = 2131755353;

    public static int junk_xzihjaf130 = 2131755354;

    public static int junk_yffllej238 = 2131755355;

    public static int junk_yftdefg161 = 2131755356;

    public static int junk_yhlzrok274 = 2131755357;

    public static int junk_ykblnxh205 = 2131755358;

    public static int junk_ykonfj9 = 2131755359;

    public static int junk_ykoppak260 = 2131755360;

    public static int junk_ypgxxoh196 = 2131755361;

    public static int junk_yptlvg6 = 2131755362;

    public static int junk_yqdspii216 = 2131755363;

    public static int junk_yqlmyuc72 = 2131755364;

    public static int junk_yrlhwib34 = 2131755365;

    public static int junk_ysquark277 = 2131755366;

    public static int junk_yvbcuzh207 = 2131755367;

    public static int junk_yxcjbnc65 = 2131755368;

    public static int junk_yzqaepc67 = 2131755369;

    public static int junk_zagcudl289 = 2131755370;

    public static int junk_zezxaee108 = 2131755371;

    public static int junk_zgrktig164 = 2131755372;

    public static int junk_zlqiokg166 = 2131755373;

    public static int junk_zoqbvuj254 = 2131755374;

    public static int junk_zotcetd97 = 2131755375;

    public static int junk_zoxgycd80 = 2131755376;

    public static int junk_zuqgnvj255 = 2131755377;
  }

  public static final class xml {
    private xml() {
    }

    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951618;

    public static int file_paths = 2131951619;
  }
}
