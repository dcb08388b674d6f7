/*
 * Groups three small account-related value holders as nested classes of an interface, which makes
 * them implicitly public and static; each copies its constructor arguments into public mutable
 * fields without checks.
 */
package cc.qzone.event;

public interface AccountEvent {
    class ChangeAccountEvent {
        public String uid ;

        public ChangeAccountEvent(String uid) {
            this.uid = uid;
        }
    }

    class EditPasswordEvent {
        public boolean isSuc;

        public EditPasswordEvent(boolean isSuc) {
            this.isSuc = isSuc;
        }
    }

    class BindPhoneEvent {
        public boolean isSuc;
        public String phone;

        public BindPhoneEvent(boolean isSuc, String phone) {
            this.isSuc = isSuc;
            this.phone = phone;
        }
    }
}
