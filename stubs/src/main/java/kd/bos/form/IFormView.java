// Stand-in for the host platform's form view, handed to a form plugin by the host.
package kd.bos.form;

public interface IFormView {

    FormShowParameter getFormShowParameter();
}
