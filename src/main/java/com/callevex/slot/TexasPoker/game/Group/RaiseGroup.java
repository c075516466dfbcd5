/*
 * Presents a vertical raise slider for the poker table and sends the chosen bet. setRaiseNum must
 * run first: it stores the player's chips, the highest bet and the player's own bet, resets the
 * bar to the bottom and computes the starting amount. Dragging the bar moves the tag and the
 * amount label with it. It also passes the bar's height above its minimum to updateLabelText,
 * which turns that height into raisenum and the isallin flag and starts or stops the all-in
 * animation. The confirm button hides the group and sends either an all-in or a raise of raisenum
 * through TexasCommunication, and update must be called each frame for the animation to advance.
 */
package com.callevex.slot.TexasPoker.game.Group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.callevex.slot.TexasPoker.Communication.TexasCommunication;
import com.callevex.slot.TexasPoker.game.stage.TexasPokerStage;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;

public class RaiseGroup extends Group {
    Image riaseframe;//加注框
    Button confirmbutton;//确定按钮
    Image raisebar;
    Image raisetag;
    Label raisenumlabel;
    TexasPokerStage stage;
    /**
     * Set by updateLabelText whenever the chosen amount equals the whole stack; the confirm button
     * reads it to choose all-in over a raise.
     */
    boolean isallin=false;//是否all in
    AllInEffectGroup allineffect;//all in动画
    int raisenum;//加注数量

    private int buyin=0;//总筹码数
    private int highbet=0;//最大押注
    private int mybet=0;//当前押注
    /**
     * Local y where the current drag started; touchDragged measures movement from it.
     */
    float slidebeginy=0;//滑动起始y
    /**
     * With slideMaxy this gives the bar a 255-pixel range, which updateLabelText splits into
     * steps.
     */
    private int slideMiny=60;//滑动条最小位置
    private int slideMaxy=315;//滑动条最大位置
    private String tag="RaiseGroup--------------";
    public RaiseGroup(TexasPokerStage stage){
        this.stage=stage;
        init();
    }
    private void init(){
        // Added first so the frame, bar, button and label are drawn over the all-in effect.
        addActor(allineffect=new AllInEffectGroup());
        ((AllInEffectGroup) allineffect).x=690;
        ((AllInEffectGroup) allineffect).y=400;
        raisenumlabel=new Label("$20", TextureTexasPoker.lsblack24);
        confirmbutton=new Button(TextureTexasPoker.txtAtlas1.findRegion("confirm"));
        riaseframe=new Image(TextureTexasPoker.txtAtlas1.findRegion("riaseframe"));
        confirmbutton.setClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                // Hides the whole group, slider included, before the request is sent.
                visible=false;//点击按钮隐藏加注框
                stage.rectfan.stop();
                Gdx.app.log(tag, "confirmbutton click   isallin:"+isallin+" raisenum:"+raisenum);
                //请求下注
                if(isallin){//all in
                    TexasCommunication.getInstance().All_in();
                }else{//加注
                    TexasCommunication.getInstance().Raise(raisenum);
                }
            }
        });
        raisebar=new Image(TextureTexasPoker.txtAtlas1.findRegion("raisebar")){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                slidebeginy=y;
                return true;
            }

            @Override
            public void touchDragged(float x, float y, int pointer) {
                ((Image) raisebar).y+=y-slidebeginy;
                if(((Image) raisebar).y>slideMaxy){//判断最大位置
                    ((Image) raisebar).y=slideMaxy;
                }else if(((Image) raisebar).y<slideMiny){//判断最小位置
                    ((Image) raisebar).y=slideMiny;
                }
                ((Image) raisetag).y=((Image) raisebar).y;
                ((Label) raisenumlabel).y=((Image) raisebar).y+15;
                // Passes values from 0 at the bottom up to 255 at the top.
                updateLabelText(((Image) raisebar).y-slideMiny);//更新加注标签
            }

            @Override
            public void touchUp(float x, float y, int pointer) {
                super.touchUp(x, y, pointer);
            }
        };
        raisetag=new Image(TextureTexasPoker.txtAtlas1.findRegion("raisetag"));
        ((Image) riaseframe).x=675;
        ((Image) riaseframe).y=40;
        ((Image) raisetag).x=620;
        ((Image) raisetag).y=100;
        ((Image) raisebar).x=750;
        ((Image) raisebar).y=100;
        ((Button) confirmbutton).x=655;
        ((Label) raisenumlabel).x=20;
        ((Label) raisenumlabel).y=20;
        ((Label) raisenumlabel).x=((Image) raisetag).x+20;
        ((Label) raisenumlabel).y=((Image) raisetag).y+15;
        addActor(riaseframe);
        addActor(raisebar);
        addActor(raisetag);
        addActor(confirmbutton);
        addActor(raisenumlabel);
    }
    public void setRaiseNum(int buyin, int highbet, int mybet){//设置加注信息
        Gdx.app.log(tag, "buyin:"+buyin+"  highbet:"+highbet+"  mybet:"+mybet);
        this.buyin = buyin;//总筹码数
        this.highbet = highbet;//最大押注
        this.mybet = mybet;//当前押注
        // Cleared before updateLabelText(0) so that call starts from a non-all-in state; that call
        // also replaces the label text set below.
        isallin=false;
        ((Image) raisebar).y=slideMiny;
        ((Image) raisetag).y=((Image) raisebar).y;
        ((Label) raisenumlabel).y=((Image) raisetag).y+15;
        raisenumlabel.setText("$"+highbet*2);//默认加注2倍
        updateLabelText(0);//更新加注标签数量
    }
    public int getRaiseNum(){//获得当前加注值
        return raisenum;
    }
    public void update(float deltaTime){//更新动画
        // Advances the all-in animation by the frame time.
        allineffect.updateAni(deltaTime);
    }
    private void updateLabelText(float py){//更新加注标签
        // The slider is only used when the stack (chips plus own bet) exceeds both the blind and
        // double the highest bet; otherwise the else branch forces all-in.
        if(stage.blind_bet<buyin+mybet&&highbet*2<buyin+mybet){//总筹码数大于盲注且大于2倍最大押注
            // Each step is one blind above the minimum raise; for example, buyin 1000, mybet 0,
            // highbet 50 and blind 20 give (1000 - 100) / 20 = 45 steps.
            int slidenum=(int)((buyin+mybet-highbet*2)/stage.blind_bet);//设置滑动条的节点数
            Gdx.app.log(tag, "updateLabelText    slidenum:"+slidenum+"  slideMaxy:" +
                    ""+slideMaxy+" slideMiny:"+slideMiny+" py:"+py+" stage.blind_bet:"+stage.blind_bet+"" +
                    "  isallin:"+isallin+"  buyin:"+buyin+"  mybet:"+mybet+"  highbet:"+highbet+" stage.blind_bet:"+stage.blind_bet);
            if(slidenum>0) {//节点数大于0
                // Scales bar height to a step index: with 45 steps and py 127.5, 127.5 * 45 / 255
                // = 22.5, truncated to 22.
                int ipy=(int)( py*slidenum/(slideMaxy-slideMiny));//滑动位置对应的节点
                if(ipy==0){
                    // The minimum raise is the blind when no bet has been made, otherwise double
                    // the highest bet.
                    if(highbet<=0){
                        raisenum=(int)stage.blind_bet;
                    }else{
                        raisenum=highbet*2;
                    }
                    isallin=false;
                    allineffect.endShow();
                }else if(ipy<slidenum){
                    // Adds (step + 1) / slidenum of the span above the minimum, then divides and
                    // multiplies by the blind: for step 22, 900 * 23 / 45 = 460 and 460 / 20 * 20
                    // = 460, so the raise is 100 + 460 = 560. At step slidenum - 1 this reaches
                    // the full stack.
                    raisenum=(int)(highbet*2 + (buyin + mybet - highbet * 2) * (ipy + 1) / slidenum / stage.blind_bet * stage.blind_bet);
                    // Dragging back down from all-in stops the effect.
                    if(isallin){
                        isallin=false;
                        allineffect.endShow();
                    }
                    // Reaching the whole stack counts as all-in.
                    if(raisenum==buyin + mybet){
                        isallin=true;
                        allineffect.beginShow();
                    }
                }else{
                    raisenum=buyin+mybet;
                    // beginShow runs only on entering all-in, not again on each drag event at the
                    // top.
                    if(!isallin) {
                        allineffect.beginShow();
                    }
                    isallin=true;
                }
            }else{
                // With less than one blind of room, the bar acts as a switch: the lower half gives
                // the minimum raise and the upper half goes all-in.
                if(py<=0){
                    if(buyin+mybet<highbet*2){
                        raisenum=buyin+mybet;
                        allineffect.beginShow();
                        isallin=true;
                    }else if(highbet<=0&&stage.blind_bet>=buyin+mybet){
                        raisenum=buyin+mybet;
                        allineffect.beginShow();
                        isallin=true;
                    }else{
                        if(highbet<=0){
                            raisenum=(int)stage.blind_bet;
                        }else{
                            raisenum=highbet*2;
                        }
                        allineffect.endShow();
                        isallin=false;
                    }
                }else if(py<(slideMaxy-slideMiny)*0.5f){
                    if(buyin+mybet<highbet*2){
                        raisenum=buyin+mybet;
                        isallin=true;
                        allineffect.beginShow();
                    }else if(highbet<=0&&stage.blind_bet>=buyin+mybet){
                        raisenum=buyin+mybet;
                        allineffect.beginShow();
                        isallin=true;
                    }else{
                        if(highbet<=0){
                            raisenum=(int)stage.blind_bet;
                        }else{
                            raisenum=highbet*2;
                        }
                        allineffect.endShow();
                        isallin=false;
                    }
                }else{
                    raisenum=buyin+mybet;
                    isallin=true;
                    allineffect.beginShow();
                }
            }
            Gdx.app.log(tag, "raisenum:"+raisenum+" isallin:"+isallin);
            raisenumlabel.setText("$"+raisenum);
        }else{
            Gdx.app.log(tag, "updateLabelText   stage.blind_bet:"+stage.blind_bet+"  isallin:"+isallin+"  buyin:"+buyin+"  mybet:"+mybet+"  highbet:"+highbet);
            // raisenum is left unchanged here; the confirm button sends all-in based on isallin
            // alone.
            raisenumlabel.setText("$"+(buyin+mybet));isallin=true;
            allineffect.beginShow();
        }
    }
}
