package com.fg.vpn;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public class AppViewModelFactory extends ViewModelInstanceFactory {
    public Application application;

    public static AppViewModelFactory instance;

    public AppViewModelFactory(Application context) {
        this.application = context;
    }

    /**
     * ApplicationViewModel subclasses need a public constructor taking Application and receive the
     * stored application. Other models need an accessible no-arg constructor.
     */
    @Override
    public <T extends BaseViewModel> T createViewModel(Class<T> modelClass) {
        if (ApplicationViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return modelClass
                        .getConstructor(Application.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                // Every reflection failure is rethrown unchecked with the class named and the
                // original cause attached.
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        } else {
            try {
                return modelClass.newInstance();
            }
            catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

}
