/*
 * Screen that creates, edits or only shows one additive-use record: a use date, a person, a dish
 * name and code, a list of additive product rows, and photos. The caller's extras choose the mode.
 * With an id, the record is loaded through the view model, and oper_type 3 makes the screen
 * read-only; otherwise the fields open pickers and Save sends an insert or an edit. One LiveData
 * observer, keyed by request name, handles every server reply: it fills the form, adds uploaded
 * images, or finishes the screen after a save or a delete. Picker screens report their choices
 * through onActivityResult with result code 222, and album or camera photos are uploaded before
 * they join the image grid.
 */
package com.tornevel.ticket.canyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.TjjUse;
import com.tornevel.ticket.canyin.bean.TjjUse2;
import com.tornevel.ticket.canyin.model.AddOrEditTjjUseViewModel;
import com.tornevel.ticket.canyin.view.TjjProdoctView;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditTjjUseBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.activity.PractitionersManagerActivity;
import com.tornevel.ticket.work.activity.SelectProductActivity;
import com.tornevel.ticket.work.bean.Practitioners;
import com.tornevel.ticket.work.bean.ProductList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加剂使用 添加和编辑页面
 */
public class AddOrEditTjjUseActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {
    //添加剂
    private static final int CODE_ADD_TJJ=111;
    //人员
    private static final int CODE_ADD_PERSON=112;
    //菜品
    private static final int CODE_ADD_CAIPIN=113;

    /**
     * View binding for the layout, filled by getContentView; every view access below goes through
     * it.
     */
    private ActivityAddOrEditTjjUseBinding binding;
    private AddOrEditTjjUseViewModel viewModel;
    /**
     * Record parsed from the getTjjUse reply; it stays null for a new record and is read only
     * inside that reply's handler.
     */
    private TjjUse tjjUse;
    private User user;
    /**
     * Mode from the caller's oper_type extra: 3 hides the editing controls, 2 makes loaded product
     * rows editable, and any other value (default 1) shows them not editable.
     */
    private int oper_type=1;
    private Gson gson=new Gson();
    /**
     * Record id from the "id" extra; empty or null means add mode, otherwise the record is fetched
     * and saving edits it instead of inserting.
     */
    private String id_2;
    /**
     * Day-only format used both to parse the loaded use date and to write the picked one, so the
     * date text never carries a time.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Date picker, created lazily on the first tap, or earlier from a loaded record so that it is
     * seeded with the stored date.
     */
    private DateTimePopupWindow dtpw;
    private TipsPopupWindow ptpw;
    /**
     * Index of the record in the caller's list, handed back unchanged with result code 333 after a
     * delete.
     */
    private int position=-1;//选中项 主页
    private PictureChoosePopupWindow pictureChoosePopupWindow;
    private TornevelImageAdapter adapter;
    /**
     * Reused path string for the save request; setLength(0) clears it at each save so an earlier
     * attempt leaves nothing behind.
     */
    StringBuilder filePath=new StringBuilder();

    @Override
    public View getContentView(View layout) {
        binding=ActivityAddOrEditTjjUseBinding.bind(layout);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_tjj_use, 1);
        user= TornevelContext.getInstance().getCurrentUser();
        id_2=getIntent().getStringExtra("id");
        position= getIntent().getIntExtra("position",-1);
        oper_type=getIntent().getIntExtra("oper_type",1);
        // init must run before initData, because initData calls viewModel.getTjjUse and viewModel
        // is only created in init, where the reply observer is also registered.
        init();
        initData();
    }

    /**
     * 初始化
     */
    private void init(){
       viewModel=new ViewModelProvider(this).get(AddOrEditTjjUseViewModel.class);
        // Every reply arrives here; the key names the request, and dataResult.getObj() is cast to
        // a JSONObject holding a "result" member. Any exception from parsing, casting or view
        // access is caught at the end and only printed, so a bad reply just stops being handled.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String key, HttpDataResult dataResult) {
                JSONObject jsonObject = (JSONObject) dataResult.getObj();
                try {

                   if("getTjjUse".equals(key)) {
                       String json = jsonObject.getString("result");
                       // Gson maps the "result" JSON text onto TjjUse; fields missing from the
                       // reply keep their defaults.
                       tjjUse = gson.fromJson(json, TjjUse.class);
                       binding.useDate.setText(tjjUse.getUseDate());
                       binding.personname.setText(tjjUse.getPersonname());
                       binding.proname.setText(tjjUse.getProname());
                       binding.procode.setText(tjjUse.getProcode());
                       //图片
                       if(!TextUtils.isEmpty(tjjUse.getImgs())){
                           // Stored images come as one comma-separated path string, so
                           // "a.jpg,b.jpg" gives two entries of type 1. The add tile of type -1 is
                           // kept last, so each entry goes in at size-1, just before it: [tile]
                           // becomes [a, tile] and then [a, b, tile]. In read-only mode the tile
                           // was cleared, so entries are appended.
                           for (String fileFath:tjjUse.getImgs().split(",")){
                               ImageInfo imageInfo=new ImageInfo();
                               imageInfo.setType(1);
                               imageInfo.setPath(fileFath);
                               if(adapter.getImageList().size()==0 || oper_type==3){
                                   adapter.getImageList().add(imageInfo);
                               }else{
                                   adapter.getImageList().add(adapter.getImageList().size()-1,imageInfo);
                               }
                           }
                           adapter.notifyDataSetChanged();
                       }
                       if(!TextUtils.isEmpty(tjjUse.getUseDate())){
                           try {
                               // A stored date is parsed with the day format to seed the picker;
                               // text in another format only prints the ParseException and leaves
                               // the picker to be made on the first tap.
                               dtpw=new DateTimePopupWindow(context,sdf.parse(tjjUse.getUseDate()),dateTimeCallBack,true);
                           } catch (ParseException e) {
                               e.printStackTrace();
                           }

                       }
                       if(tjjUse.getDetailList().size()>0){
                           for(int i=0;i<tjjUse.getDetailList().size();i++){
                               TjjUse2 tjjDetail=tjjUse.getDetailList().get(i);
                               // Each detail row is inflated from item_tjj_use_products as a
                               // TjjProdoctView, and its delete icon carries the row view as its
                               // tag so the listener removes the right row.
                               TjjProdoctView view = (TjjProdoctView) LayoutInflater.from(context).inflate(R.layout.item_tjj_use_products, binding.prodoctList, false);
                               ImageView image = (ImageView) view.findViewById(R.id.delete);
                               image.setTag(view);
                               image.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       View view = (View) v.getTag();
                                       binding.prodoctList.removeView(view);
                                       //重新排序号
                                       int size = binding.prodoctList.getChildCount();
                                       // Removing a row renumbers the rest from 1 in child order:
                                       // with rows 1, 2, 3, deleting 2 leaves the old third row
                                       // showing 2.
                                       for (int i = 0; i < size; i++) {
                                           View v2 = binding.prodoctList.getChildAt(i);
                                           TextView textView = (TextView) v2.findViewById(R.id.index);
                                           textView.setText(String.valueOf(i + 1));
                                       }
                                   }
                               });
                               LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                               lp.topMargin = ScreenUtil.dip2px(15f);
                               binding.prodoctList.addView(view, lp);
                               // Called after addView, so getChildCount() is the new row's 1-based
                               // number; the first detail gets 1.
                               view.setTjjDetail(tjjDetail, binding.prodoctList.getChildCount());
                               if(oper_type==2){
                                   view.isEdit(true);
                               }else{
                                   view.isEdit(false);
                               }
                           }
                        }
                   }else  if("uploadFile".equals(key)){
                        // Upload replies hold an array of objects with filePath and fileId; each
                        // becomes a type 1 image placed before the add tile, or appended when the
                        // list is empty.
                        JSONArray result=jsonObject.getJSONArray("result");
                        for(int i=0;i<result.length();i++){
                            JSONObject jobj=result.getJSONObject(i);
                            ImageInfo imageInfo=new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(jobj.getString("filePath"));
                            imageInfo.setFileId(jobj.getString("fileId"));
                            if(adapter.getImageList().size()==0){
                                adapter.getImageList().add(imageInfo);
                            }else{
                                adapter.getImageList().add(adapter.getImageList().size()-1,imageInfo);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }else if("delTjjUse".equals(key)){
                       // Delete done: result code 333 carries back the position the screen was
                       // opened with.
                       WinToast.toast(context,R.string.delete_success);
                       Intent intent=new Intent();
                       intent.putExtra("position",position);
                       setResult(333,intent);
                       finish();
                   }else if("insertTjjUse".equals(key)||"editTjjUse".equals(key)){
                       // Insert and edit share one reply path: a toast, result code 222 with no
                       // data, then finish.
                       WinToast.toast(context,R.string.activity_add_or_edit_customer_7);
                       setResult(222);
                       finish();
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // The label's text width is measured in pixels, converted to dip and, plus 76, handed to
        // the image adapter together with 5 and 3.
        int w_textview=ScreenUtil.px2dip(binding.gridviewTV.getPaint().measureText(getResources().getString(R.string.activity_practitioners_manager_16)));
        adapter = new TornevelImageAdapter(this, w_textview + 76, 5, 3);
        adapter.setSize(5);
        // A type -1 entry stands for the add tile; it goes in first so that later images can be
        // inserted in front of it, which keeps it last.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setType(-1);
        adapter.getImageList().add(imageInfo);
        binding.gridview.setAdapter(adapter);
        if(!TextUtils.isEmpty(id_2)){
            setTitle(getResources().getString(R.string.activity_add_or_edit_tjj_use_16));
            // Read-only: the tile is removed, setDelete(true) is applied, the add-product row and
            // Save are hidden, and no field listener or delete action is attached, so nothing can
            // be changed from this screen.
            if(oper_type==3){//默认没有修改权限
                adapter.getImageList().clear();
                adapter.setDelete(true);
                adapter.notifyDataSetChanged();
                ((View)binding.addProduct.getParent()).setVisibility(View.GONE);
                binding.btnSave.setVisibility(View.GONE);
            }else{
                binding.useDate.setOnClickListener(this);
                binding.personname.setOnClickListener(this);
                binding.proname.setOnClickListener(this);
                binding.addProduct.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                // Delete asks for confirmation first; only the confirm button sends delTjjUse, and
                // the reply handler then closes the screen.
                setRightText("删除");
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ptpw==null){
                            ptpw=new TipsPopupWindow(context);
                        }
                        ptpw.showPopupWindow(getMenu(), "是否删除该信息？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                                viewModel.delTjjUse(TornevelContext.getInstance().getCurrentUser().getToken(),id_2);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                            }
                        });
                    }
                });
            }
            // The record is requested in every mode that has an id, read-only included; its reply
            // fills the form.
            viewModel.getTjjUse(TornevelContext.getInstance().getCurrentUser().getToken(), id_2);
        }else{
            // Add mode: an empty form with all pickers and Save wired, no delete action, and no
            // request until Save.
            setTitle(getResources().getString(R.string.activity_add_or_edit_tjj_use_15));
            binding.useDate.setOnClickListener(this);
            binding.personname.setOnClickListener(this);
            binding.proname.setOnClickListener(this);
            binding.addProduct.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    /**
     * 使用日期选择回调
     */
    private PopupWindowRefreshUI dateTimeCallBack=new PopupWindowRefreshUI() {
        @Override
        public void refreshViewUI(Object... parameter) {
            Calendar calendar = Calendar.getInstance();
            // Picker values arrive as year, month, day, hour, minute, second with a 1-based month,
            // so 1 is subtracted for Calendar: a month of 3 becomes index 2, March.
            calendar.set((int)parameter[0],(int)parameter[1]-1,(int)parameter[2],(int)parameter[3],(int)parameter[4],(int)parameter[5]);
            try {
                long selectTime = calendar.getTime().getTime();
                long current = new Date().getTime();
                // A moment later than now is refused with a toast and the field keeps its old
                // text; otherwise only the day part is written.
                if (selectTime > current) {
                    WinToast.toast(context, "使用日期不能大于当前时间");
                    return;
                }
                binding.useDate.setText(sdf.format(calendar.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Called by the image adapter when its add tile is tapped. The popup is kept so the camera
     * result can read the taken file from it.
     */
    @Override
    public void refreshViewUI(Object... values) {
        if(pictureChoosePopupWindow==null){
            pictureChoosePopupWindow=new PictureChoosePopupWindow(this);
        }
        // The title is set on every show because the same popup object is reused.
        pictureChoosePopupWindow.setTitle("选择图片");
        pictureChoosePopupWindow.showPopupWindow(getMenu());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 111 to 113 come from onClick's pickers, which report a selection with result
        // code 222; 1003 and 1002 handle album and camera results.
        switch (requestCode){
            case CODE_ADD_TJJ://添加剂
                if(resultCode==222){
                   // Multiple selection returns a list; each product becomes a new row numbered
                   // after the existing ones through setProduct, so picking twice adds rows rather
                   // than replacing them.
                   ArrayList<ProductList> sel_data = (ArrayList<ProductList>) data.getSerializableExtra("data");
                   for(int i=0;i<sel_data.size();i++){
                       ProductList p=sel_data.get(i);
                       TjjProdoctView view = (TjjProdoctView) LayoutInflater.from(context).inflate(R.layout.item_tjj_use_products, binding.prodoctList, false);
                       ImageView image = (ImageView) view.findViewById(R.id.delete);
                       image.setTag(view);
                       image.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               View view = (View) v.getTag();
                               binding.prodoctList.removeView(view);
                               //重新排序号
                               int size = binding.prodoctList.getChildCount();
                               for (int i = 0; i < size; i++) {
                                   View v2 = binding.prodoctList.getChildAt(i);
                                   TextView textView = (TextView) v2.findViewById(R.id.index);
                                   textView.setText(String.valueOf(i + 1));
                               }
                           }
                       });
                       LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                       lp.topMargin = ScreenUtil.dip2px(15f);
                       binding.prodoctList.addView(view, lp);
                       view.setProduct(p, binding.prodoctList.getChildCount());
                   }
                }
                break;
            case CODE_ADD_PERSON://从业人员
                if(resultCode==222){
                    Practitioners practitioners = (Practitioners) data.getSerializableExtra("data");
                    binding.personname.setText(practitioners.getName());
                }
                break;
            case CODE_ADD_CAIPIN://菜品
                if(resultCode==222){
                    ProductList productList = (ProductList) data.getSerializableExtra("data");
                    binding.proname.setText(productList.getProname());
                    binding.procode.setText(productList.getProcode());
                }
                break;
            case 1003://相册选取
                if(data!=null){
                    // The album result is checked only for data, not for its result code; more
                    // than 9 paths are refused with a toast, and 1 to 9 are uploaded together and
                    // come back under "uploadFile".
                    ArrayList<String> returnList = data.getStringArrayListExtra("data");
                    if (returnList != null && returnList.size() > 0) {
                       if (returnList.size() <= 9) {
                            viewModel.uploadFile(user.getToken(),returnList);
                        } else {
                            WinToast.toast(this, R.string.choose_picture_tips);
                        }
                    }
                }
                break;
            case 1002://拍照
                if(resultCode== Activity.RESULT_OK){
                    // The camera paths are read from the kept popup; if the popup is null or lists
                    // nothing, a failure toast is shown and nothing is uploaded.
                    List<String> cameraList =  pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                    if(cameraList!=null&&cameraList.size()>0){
                        viewModel.uploadFile(user.getToken(),cameraList);
                    }else{
                        WinToast.toast(this, "获取图片失败!");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_product) {//选择添加剂
                // Additives open the product picker with multiple choice turned on, and the chosen
                // list comes back under CODE_ADD_TJJ.
                Intent intent = new Intent(context, SelectProductActivity.class);
                intent.putExtra("protype", "3.");
                intent.putExtra("isMultipleChoice", true);//是否多选
                startActivityForResult(intent, CODE_ADD_TJJ);
        } else if (id == R.id.proname) {//选择菜品
                // The dish picker returns one product, which fills both the name and the code
                // fields.
                Intent intent1 = new Intent(context, SelectProductActivity.class);
                intent1.putExtra("protype", "10.");
                intent1.putExtra("title", "菜品管理");
                startActivityForResult(intent1, CODE_ADD_CAIPIN);
        } else if (id == R.id.useDate) {//使用日期
                // The picker is made once and then reused, so a picker already seeded from the
                // loaded record is not replaced.
                if(dtpw==null) {
                    dtpw=new DateTimePopupWindow(this,null,dateTimeCallBack,true);
                }
                dtpw.showPopupWindow(getMenu());
        } else if (id == R.id.personname) {//从业人员
                Intent intent3 = new Intent(context, PractitionersManagerActivity.class);
                intent3.putExtra("from", "ChuKu");
                startActivityForResult(intent3, CODE_ADD_PERSON);
        } else if (id == R.id.btn_save) {
                // Date, person and dish are required and checked in that order; the first empty
                // one gets focus and a toast, and the save stops.
                if(TextUtils.isEmpty(binding.useDate.getText().toString())){
                    binding.useDate.requestFocus();
                    WinToast.toast(context,R.string.activity_add_or_edit_tjj_use_7_tips);
                    return;
                }
                if(TextUtils.isEmpty(binding.personname.getText().toString())){
                    binding.personname.requestFocus();
                    WinToast.toast(context,R.string.activity_add_or_edit_tjj_use_24_tips);
                    return;
                }
                if(TextUtils.isEmpty(binding.proname.getText().toString())){
                    binding.proname.requestFocus();
                    WinToast.toast(context,R.string.activity_add_or_edit_tjj_use_25_tips);
                    return;
                }
                //产品列表
                ArrayList<TjjUse2> tjjProducts = new ArrayList<TjjUse2>();
                // Rows are read straight from the views; a row whose getTjjDetail returns null
                // ends the save with no request sent.
                for (int i = 0; i < binding.prodoctList.getChildCount(); i++) {
                    View view = binding.prodoctList.getChildAt(i);
                    if (view instanceof TjjProdoctView) {
                        TjjProdoctView ev = (TjjProdoctView) view;
                        TjjUse2 tjjDetail = ev.getTjjDetail();
                        if(tjjDetail==null){
                            return;
                        }
                        tjjProducts.add(tjjDetail);
                    }
                }
                filePath.setLength(0);
                ArrayList<String> delFileIds_2=new ArrayList<>();
                //拼装文件串，并收集删除的图片
                for(ImageInfo imageInfo:adapter.getImageList()){
                    if(imageInfo.getType()==0){//删除的图片
                        delFileIds_2.add(imageInfo.getPath());
                    }else if(imageInfo.getType()==1){
                        if(TextUtils.isEmpty(filePath.toString())){
                            filePath.append(imageInfo.getPath());
                        }else{
                            filePath.append(",").append(imageInfo.getPath());
                        }
                    }
                }
                // All rows are sent as one JSON array string built by Gson, "[]" when there are
                // none.
                String details=gson.toJson(tjjProducts);
                // An edit is sent even with no rows, while an insert needs at least one additive
                // row.
                if(!TextUtils.isEmpty(id_2)){//修改
                  viewModel.editTjjUse(user.getToken(),id_2,user.getEntityName(),binding.useDate.getText().toString(),binding.personname.getText().toString(),binding.proname.getText().toString(),binding.procode.getText().toString(),details,filePath.toString());
                }else{//添加
                   if(tjjProducts.size()>0){
                       viewModel.insertTjjUse(user.getToken(),user.getEntityName(),binding.useDate.getText().toString(),binding.personname.getText().toString(),binding.proname.getText().toString(),binding.procode.getText().toString(),details,filePath.toString());
                   }else{
                       WinToast.toast(context,"请选择添加剂!");
                       return;
                   }
                }
        }
    }

}
