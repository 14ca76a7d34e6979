/*
 * A single Function0 that forwards invoke() to one of two onAwaitClose handlers, chosen by caseId.
 */
package com.sydetor.customer.service;

import android.speech.SpeechRecognizer;

import kotlin.jvm.functions.Function0;

public final class ServiceLambdaDispatcher implements Function0 {
   public final int caseId;
   public final Object target;

   public ServiceLambdaDispatcher(Object target, int caseId) {
      this.caseId = caseId;
      this.target = target;
   }

   // caseId 0: 定位更新；其他: 连续语音识别
   @Override
   public final Object invoke() {
      switch(this.caseId) {
      case 0:
         // target must be a LocationService here and a SpeechRecognizer in every other case. A
         // mismatch throws ClassCastException only when invoke runs, not at construction.
         return LocationService$getLocationUpdates$1.onAwaitClose((LocationService)this.target);
      default:
         return SpeechRecognitionService$startContinuousRecognition$1.onAwaitClose((SpeechRecognizer)this.target);
      }
   }
}
