/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the app registers handlers for authorization page events through this. */
package com.mob.secverify;

public abstract class OAuthPageEventCallback {

    /** Called once when the callback is handed to the SDK; the app registers its handlers on events. */
    public abstract void initCallback(OAuthPageEventResultCallback events);

    public interface PageOpenedCallback {
        void handle();
    }

    public interface PageClosedCallback {
        void handle();
    }

    public interface LoginBtnClickedCallback {
        void handle();
    }

    public interface AgreementClickedCallback {
        void handle();
    }

    public interface AgreementPageClosedCallback {
        void handle();
    }

    public interface CusAgreement1ClickedCallback {
        void handle();
    }

    public interface CusAgreement2ClickedCallback {
        void handle();
    }

    public interface CheckboxStatusChangedCallback {
        void handle(boolean checked);
    }

    /** The registered handlers, read by the page when the events happen. */
    public static class PageEvents {
        public PageOpenedCallback openHandler;
        public PageClosedCallback closeHandler;
        public LoginBtnClickedCallback loginHandler;
        public AgreementClickedCallback agreementOpenedHandler;
        public AgreementPageClosedCallback agreementClosedHandler;
        public CusAgreement1ClickedCallback cusAgreement1Handler;
        public CusAgreement2ClickedCallback cusAgreement2Handler;
        public CheckboxStatusChangedCallback checkboxHandler;
    }

    public static class OAuthPageEventResultCallback extends PageEvents {
        public void pageOpenCallback(PageOpenedCallback handler) {
            openHandler = handler;
        }

        public void pageCloseCallback(PageClosedCallback handler) {
            closeHandler = handler;
        }

        public void loginBtnClickedCallback(LoginBtnClickedCallback handler) {
            loginHandler = handler;
        }

        public void agreementPageOpenedCallback(AgreementClickedCallback handler) {
            agreementOpenedHandler = handler;
        }

        public void agreementPageClosedCallback(AgreementPageClosedCallback handler) {
            agreementClosedHandler = handler;
        }

        public void cusAgreement1ClickedCallback(CusAgreement1ClickedCallback handler) {
            cusAgreement1Handler = handler;
        }

        public void cusAgreement2ClickedCallback(CusAgreement2ClickedCallback handler) {
            cusAgreement2Handler = handler;
        }

        public void checkboxStatusChangedCallback(CheckboxStatusChangedCallback handler) {
            checkboxHandler = handler;
        }
    }
}
